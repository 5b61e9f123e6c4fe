/*
 * Shows a form for a new reimbursement entry or for an existing one passed as JSON in the
 * arguments. onCreate copies the arguments into reimbursementData, the one state object the screen
 * works on. onViewCreated wires each widget so its listener writes back into that object, and
 * bindData pushes the object back into the widgets after each dialog, activity result or resume.
 * Fee names, account types and expense ways come from async tasks, which start in onStart and
 * onResume only while their lists are empty. checkAndSave validates the form and starts the
 * picture upload; save adds the fee and id fields and starts SaveExpenseTask.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.CiteAccRecSub
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.work.WorkContentBase
import com.obnevio.erp.ui.work.expense.DialogSelectAmibaNew
import com.obnevio.erp.ui.work.search.RelationSearch
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.reimbursement_add.*

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.doAsync
import org.json.JSONObject

/**
 * Add mode leaves every widget active; edit mode blocks the pickers and most inputs but keeps them
 * visible.
 */
class ReimbursementAdd : BaseFragment() {

    internal var dialog: DialogHelper? = null
    /**
     * Parsed in onCreate from EXTRA_EDIT_TATA. When that extra is missing, "{}" is parsed instead,
     * so the fields take the item's defaults and the elvis fallbacks in onCreate.
     */
    internal var editData: Reimbursement.ReimbursementItem? = null
    /**
     * Pairs of (code, display name). The spinner shows second, save sends both, and
     * reimbursementData.feiName holds an index into this list, so its order must stay stable once
     * loaded.
     */
    internal val feiTypes = mutableListOf<Pair<String, String>>()
    companion object {

        // Values for EXTRA_USE_TYPE; anything but USE_TYPE_EDIT is handled as a new entry when the
        // apply user and amiba/circle checks run.
        val USE_TYPE_ADD = 0
        val USE_TYPE_EDIT = 1

        private val REQUEST_CHOOSE_APPROVAL_USER = 1
        private val REQ_CODE_SELECT_AMIBA = 2
        // Request codes must stay distinct, because onActivityResult branches on them alone.
        private val REQUEST_CHOOSE_PHOTO = 3
        private val REQUEST_CHOOSE_APPLY_USER = 4
        private val REQUEST_QUOTE = 5

        private val OP_SAVE = "SaveOA_CircleSubmitExpense"
        private val OP_EDIT = "PatchOA_CircleSubmitExpense"
        private val TAG = ReimbursementAdd::class.java.simpleName

        // Argument keys read in onCreate. The edit payload must be a JSON form of
        // Reimbursement.ReimbursementItem.
        val EXTRA_USE_TYPE = "com.yx.EXTRA_USE_TYPE"
        val EXTRA_EDIT_TATA = "com.yx.EXTRA_EDIT_DATA"

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.useType = it.getInt(EXTRA_USE_TYPE, USE_TYPE_ADD)
            this.editData = JSON.parseObject(it.getString(EXTRA_EDIT_TATA, "{}"), Reimbursement.ReimbursementItem::class.java)
            // Stored as (code, name). An empty code later fails the amiba check in checkAndSave
            // for new entries.
            this.reimbursementData.amiba = Pair(this.editData?.amoebaCode ?: "", this.editData?.amoebaName ?: "")
            this.reimbursementData.quote.addAll(this.editData?.quoteSub ?: listOf())
            this.reimbursementData.alipayAccount = this.editData?.acceptAccount ?: ""
            this.reimbursementData.realName = this.editData?.realName ?: ""
            this.reimbursementData.reimbursementEvent = this.editData?.content ?: ""
            this.reimbursementData.count = this.editData?.billCount ?: 0
            this.reimbursementData.amount = this.editData?.amount ?: 0.0
            // feiName is a position in feiTypes, not a code. It starts at 0; when editing,
            // OnResumeTask moves it to the stored fee type once feiTypes have loaded.
            this.reimbursementData.feiName = 0
            // A missing circle code becomes an empty first value, which checkAndSave rejects only
            // outside edit mode.
            this.reimbursementData.circle = Pair(this.editData?.circleCode ?: "", this.editData?.circleName ?: "未知")
            this.reimbursementData.applyUser = DBHelper.instance().getUserInfo(this.editData?.applyUserId
                    ?: "")
            // Pictures already on the server go into receiptPictures; bindData later moves them
            // into the picture adapter.
            this.editData?.fileSub?.apply {
                this.forEach {
                    val model = EditablePicModel()
                    model.isUploaded = true
                    model.path = it.fileAddress
                    receiptPictures.add(model)
                }
            }

            this.reimbursementData.accountType = this.editData?.outAccountType?:""
            this.reimbursementData.date_start = this.editData?.beginDate?:""
            this.reimbursementData.date_end = this.editData?.endDate?:""
            this.reimbursementData.categoryCode = this.editData?.categoryCode?:""
            this.reimbursementData.categoryName = this.editData?.categoryName?:""
        }
        // Runs after the arguments block. Outside edit mode the apply user starts as the signed-in
        // user; in edit mode the one looked up from the edit data is kept.
        if (this.useType != USE_TYPE_EDIT) {
            this.reimbursementData.applyUser = DBHelper.getInstance().getUserInfo(UserInfo.current(context).userCode)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reimbursement_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // New entries are fully editable; existing ones only keep save, payee name and account
        // editable for the creator while not in state 4 or 7
        val isAdd = this.useType == USE_TYPE_ADD
        val canEdit: Boolean
        if (isAdd) {
            canEdit = true
        } else {
            canEdit = this.editData?.state != 4 && this.editData?.state != 7 && this.editData?.createMan == UserInfo.current(context).userCode
        }
        /**对话框选择*/
        selectorFragment.selectMode = 0
        val dm = resources.displayMetrics
        val windowWidth = dm.widthPixels
        /**图片选择列表*/
        val adapter = CommonRecyclerViewAdapter(1, true, windowWidth)
        adapter.setAdapterListener(object : CommonRecyclerViewAdapter.CommonAdapterListener {
            override fun onAdd(max: Int) {
                choosePics()
            }
        })
        // Edit mode hides the add cell, so existing entries cannot gain pictures.
        adapter.isShowAdd = isAdd

        // bindData sets both radio buttons from reimbursementData.type, so this listener fires on
        // rebinds as well as on taps.
        rd_in_range.setOnCheckedChangeListener { _, isChecked ->
            run {
                reimbursementData.type = if (isChecked) Reimbursement.TYPE_IN_RANGE else Reimbursement.TYPE_OUT_RANGE
            }
        }
        // In edit mode the buttons still show the stored type but ignore taps.
        rd_in_range.isClickable = isAdd
        rd_out_range.isClickable = isAdd
        this.rl_pictures.adapter = adapter
        this.rl_pictures.layoutManager = GridLayoutManager(context, 4)

        tv_amb.setOnClickListener {
            selectAmiba()
        }
        // Each isClickable or isEnabled line comes after its setOnClickListener, because setting a
        // click listener makes the view clickable again.
        tv_amb.isEnabled = isAdd
        btn_save.setOnClickListener {
            checkAndSave()
        }

        btn_save.visibility = if (canEdit) View.VISIBLE else View.GONE

        item_username.setOnClickListener {
            chooseCheckUser(REQUEST_CHOOSE_APPLY_USER)
        }
        item_username.isClickable = isAdd

        item_circle.setOnClickListener {
            chooseCircle()
        }
        item_circle.isClickable = isAdd

        item_date.setOnClickListener(DateClickListener(this))
        item_date.isClickable = isAdd

        startDateArea.setOnClickListener(StartDateClickListener(this))
        startDateArea.isClickable = isAdd

        endDateArea.setOnClickListener(EndDateClickListener(this))
        endDateArea.isClickable = isAdd

        // 费用名称配置
        sp_charge_type.adapter = object : ArrayAdapter<Pair<String, String>>(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, feiTypes) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val result = super.getView(position, convertView, parent)
                (result as TextView).text = feiTypes[position].second
                return result
            }
        }
        sp_charge_type.isClickable = isAdd
        sp_charge_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is stored, not the code. onSpSelected then shows or hides the date
                // fields for that position.
                reimbursementData.feiName = position
                onSpSelected()
            }
        }
        edit_event.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                reimbursementData.reimbursementEvent = s.toString()
            }
        })
        edit_event.isEnabled = isAdd

        edit_amount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Text that does not parse, such as "" after clearing the field, leaves the
                    // previous amount in place. checkAndSave parses the field again anyway.
                    reimbursementData.amount = s.toString().toDouble()
                } catch (e: Exception) {
                }
            }
        })
        edit_amount.isEnabled = isAdd
        edit_count.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Same as the amount watcher: text that does not parse keeps the old count.
                    reimbursementData.count = s.toString().toInt()
                } catch (e: Exception) {
                }
            }
        })
        edit_count.isEnabled = isAdd
        // 收款人姓名配置
        edit_real_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                reimbursementData.realName = s.toString()
            }
        })
        edit_real_name.isEnabled = canEdit
        // 支付宝账号配置
        edit_alipay_account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                reimbursementData.alipayAccount = s.toString()
            }
        })
        edit_alipay_account.isEnabled = canEdit
        //报销单
        btn_choose_quote.setOnClickListener {
            val intent = Intent(activity, ContentActivityNew::class.java)
            val arguments = Bundle()
            // Builds ",5,9" for quote ids 5 and 9; the trim below turns it into "5,9", and no
            // quotes gives "".
            val ids = reimbursementData.quote.fold("", { acc, b -> "$acc,${b.quoteId}" })
            // The ids already chosen go to RelationSearch, hosted in ContentActivityNew. Its
            // result comes back under REQUEST_QUOTE.
            arguments.putString("com.yx.EXTRA_HAS_SELECTED", ids.trim(','))
            arguments.putInt(WorkContentBase.EXTRA_USE_TYPE, 2)
            arguments.putString(WorkContentBase.EXTRA_WORK_TYPE, "0013")
            intent.putExtra("com.michael.EXTRA_TITLE", "审批")
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", arguments)
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", RelationSearch::class.java.name)
            startActivityForResult(intent, REQUEST_QUOTE)
        }
        //清空报销单
        btn_clean_quote.setOnClickListener {
            // Rebinding updates tv_quote to empty right away.
            reimbursementData.quote.clear()
            bindData()
        }

        btn_choose_quote.isClickable = isAdd
        btn_clean_quote.isClickable = isAdd

        // Set before the listener below is attached, so this first check does not write back to
        // reimbursementData.
        rd_public.isChecked = reimbursementData.publicOrPrivate == Reimbursement.REIMBURSEMENT_PUBLIC

        rd_public.setOnCheckedChangeListener({ _, isChecked ->
            run {
                reimbursementData.publicOrPrivate = if (isChecked) Reimbursement.REIMBURSEMENT_PUBLIC else Reimbursement.REIMBURSEMENT_PRIVATE
            }
        })
        rd_public.isClickable = isAdd
        rd_private.isClickable = isAdd

        tv_type.setOnClickListener(TypeClickListener(this))
        tv_type.isClickable = isAdd

        tv_way.setOnClickListener(ExpenseApplyClickListener(this))
        tv_way.isClickable = isAdd

        // Sets the date field visibility for the starting feiName, before any spinner selection
        // arrives.
        onSpSelected()
    }

    /**
     * Keys on the position in feiTypes, not on the code. checkAndSave decides whether dates are
     * required by code ("0015"/"0016"), so the two agree only while the loaded list order matches.
     */
    private fun onSpSelected() {
        when (this.reimbursementData.feiName) {
            14 -> {
                startDateArea.visibility = View.VISIBLE
                endDateArea.visibility = View.VISIBLE
                tvStartHint.text = "该笔装修费的开始时间"
                tvEndHint.text = "该笔装修费的结束时间"
                tvRemark.visibility = View.VISIBLE
                tvRemark.text = "店铺合同期大于36个月，按36个月来分摊，小于36个月，按实际月份分摊"
            }
            15 -> {
                startDateArea.visibility = View.VISIBLE
                endDateArea.visibility = View.VISIBLE
                tvStartHint.text = "该笔房租的开始时间"
                tvEndHint.text = "该笔房租的结束时间"
                tvRemark.visibility = View.GONE
            }
            else -> {
                startDateArea.visibility = View.GONE
                endDateArea.visibility = View.GONE
                tvRemark.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the lists are empty, so returning to the screen does not fetch them
        // again.
        if (selectTypeModels.isEmpty()) {
            this.getType()
        }
        if (selectorExpenseApplyType.isEmpty()) {
            this.loadEAWay()
        }
    }

    /**
     * Uses only the first selection. A type 0 item gives its level id and name, any other type
     * gives its node id and name. The id is stored as a string, for example 12 becomes "12".
     */
    private fun selectAmiba() {
        val dia = DialogSelectAmibaNew()
        dia.successListener = object : OnRequestSuccessListener {
            override fun success() {
                if (dia.selected.isEmpty()) {
                    return
                }
                val selected = dia.selected[0]
                val amobaId: Int
                val amobaName: String
                if (selected.type == 0) {
                    amobaId = selected.AmoebaLevelId
                    amobaName = selected.AmoebaLevelName
                } else {
                    amobaId = selected.AmoebaNodeId
                    amobaName = selected.AmoebaNodeName
                }
                reimbursementData.amiba = Pair(amobaId.toString(), amobaName)
                bindData()
            }
        }
        dia.show(childFragmentManager, null)
    }

    internal val selectTypeModels = arrayListOf<SelectorItemModel<*>>()

    private fun getType() {
        try {
            // Only errors thrown while scheduling the task are caught here.
            doAsync(task = GetTypeTask(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onResume() {
        super.onResume()
        // Fee names load once, while feiTypes is empty. bindData runs on every resume so the
        // widgets match reimbursementData after returning from pickers.
        if (this.feiTypes.isEmpty()) {
            doAsync(task = OnResumeTask(this))
        }
        this.bindData()
    }


    internal val selectorExpenseApplyType = arrayListOf<SelectorItemModel<*>>()//报销方式

    internal val selectorFragment = SelectorFragment()

    //获取报销方式
    private fun loadEAWay() {
        // Request parameters for LoadEAWayTask.
        val data = HashMap<String, Any>()
        data["DBType"] = 4
        data["TypeId"] = "0074"
        doAsync(task = LoadEAWayTask(this, data))
    }


    internal var reimbursementData: Reimbursement = Reimbursement()
    /**
     * 校验并保存数据
     */
    private fun checkAndSave() {
        // Reads the radio button and spinner directly rather than trusting the watcher-updated
        // fields. An empty spinner gives -1, which the index check below rejects.
        this.reimbursementData.type = if (rd_out_range.isChecked) Reimbursement.TYPE_OUT_RANGE else Reimbursement.TYPE_IN_RANGE
        this.reimbursementData.feiName = sp_charge_type.selectedItemPosition
        val event = edit_event.text.toString()
        this.reimbursementData.reimbursementEvent = event
        // An edit cannot change the amiba or the circle, so only a new entry needs them chosen.
        if (this.useType != USE_TYPE_EDIT && TextUtils.isEmpty(reimbursementData.amiba?.first)) {
            showError(R.string.error_amiba_not_select)
            return
        }
        // "-1" and an empty code, as set from arguments without a circle, are treated as no circle.
        if (reimbursementData.circle.first == "-1" || this.useType != USE_TYPE_EDIT && TextUtils.isEmpty(reimbursementData.circle.first)) {
            showError(R.string.error_circle_must_select)
            return
        }
        // Blank or non-numeric text becomes 0.0 and fails the next check. Valid amounts lie in (0,
        // 50000]: 50000 passes, 50000.01 fails.
        val amount = edit_amount.text.toString().trim().toDoubleOrNull() ?: 0.0
        if (amount <= 0) {
            showError(R.string.error_amount_must_gt_zero)
            return
        }
        if (amount > 50000) {
            showError(R.string.error_amount_overflow)
            return
        }
        this.reimbursementData.amount = amount
        // Non-numeric text becomes 0, so at least one bill is required.
        val count = edit_count.text.toString().trim().toIntOrNull() ?: 0
        if (count < 1) {
            showError(R.string.error_count_must_gt_zero)
            return
        }
        this.reimbursementData.count = count
        val realName = edit_real_name.text.toString()
        if (TextUtils.isEmpty(realName)) {
            showError(R.string.error_real_name_must_input)
            return
        }
        this.reimbursementData.realName = realName
        val alipayAccount = edit_alipay_account.text.toString()
        if (TextUtils.isEmpty(alipayAccount)) {
            showError(R.string.error_alipay_account_must_input)
            return
        }
        this.reimbursementData.alipayAccount = alipayAccount
        val adapter = this.rl_pictures.adapter as CommonRecyclerViewAdapter
        // Counts both pictures already on the server and new ones, since bindData moved both into
        // the adapter.
        if (adapter.files.isEmpty()) {
            showError(R.string.error_picture_must_gt_zero)
            return
        }
        // 财务类型
        if (TextUtils.isEmpty(this.reimbursementData.accountType)) {
            showError("财务类型必选")
            return
        }
        // 报销类别
        if (TextUtils.isEmpty(this.reimbursementData.categoryCode)) {
            showError("报销类别必选")
            return
        }
        // Needed before the feiTypes lookups here and in save, which would throw on -1 or on a
        // list that has not loaded.
        if (this.reimbursementData.feiName !in feiTypes.indices) {
            showError("费用名称必选")
            return
        }
        // 费用周期
        if (("0015" == feiTypes[this.reimbursementData.feiName].first || "0016" == feiTypes[this.reimbursementData.feiName].first) && (TextUtils.isEmpty(this.reimbursementData.date_start) || TextUtils.isEmpty(this.reimbursementData.date_end))) {

            showError("费用开始日期 或者 费用结束日期 必选")
            return
        }

        // Starts the picture upload and hands the file list to CheckAndSaveUploadListener. Submission
        // goes on from that listener; this method sends nothing itself.
        val rlPictures = this.rl_pictures.adapter as CommonRecyclerViewAdapter
        val files = rlPictures.files
        val qiuNiuClient = QiuNiuClient(files)
        qiuNiuClient.setUploadListener(CheckAndSaveUploadListener(this, files))
        qiuNiuClient.upload()

    }

    /**
     * Uses feiTypes[feiName] with no bounds check, so it depends on checkAndSave having passed. In
     * edit mode the existing id is added; without it the data carries no id.
     */
    internal fun save(data: JSONObject) {
        if (this.useType == USE_TYPE_EDIT) {
            data.put("id", this.editData?.id)
        }
        data.put("name", feiTypes[this.reimbursementData.feiName].second)
        data.put("expenseCode", feiTypes[this.reimbursementData.feiName].first)
        data.put("toPublic", this.reimbursementData.publicOrPrivate)
        // Blocks a second tap while SaveExpenseTask runs. Nothing in this class makes the button
        // clickable again.
        btn_save.isClickable = false
        doAsync(task = SaveExpenseTask(this, data))
    }

    internal var useType = USE_TYPE_ADD

    /**
     * 图片选择列表
     */
    private val receiptPictures = mutableListOf<EditablePicModel>()

    /**
     * 绑定数据显示
     */
    internal fun bindData() {
        // Writes every field from reimbursementData into the widgets. setText on the edits fires
        // their watchers, which store the same values back.
        tv_amb.text = this.reimbursementData.amiba?.second
        val quoteText = this.reimbursementData.quote.fold("", { acc, b -> "$acc,${b.quoteId}" })
        tv_quote.text = quoteText.trim(',')
        rd_in_range.isChecked = (this.reimbursementData.type == Reimbursement.TYPE_IN_RANGE)
        rd_out_range.isChecked = (this.reimbursementData.type == Reimbursement.TYPE_OUT_RANGE)
        tv_username.text = this.reimbursementData.applyUser?.cName
        sp_charge_type.setSelection(this.reimbursementData.feiName)
        edit_event.setText(this.reimbursementData.reimbursementEvent)
        edit_amount.setText(if (this.reimbursementData.amount > 0) String.format(Locale.US, "%.2f", this.reimbursementData.amount) else "")
        edit_count.setText(if (this.reimbursementData.count > 0) this.reimbursementData.count.toString() else "")
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        tv_date.text = sdf.format(this.reimbursementData.date)
        this.tv_time_start.text = if (TextUtils.isEmpty(this.reimbursementData.date_start)) "请选择" else this.reimbursementData.date_start
        this.tv_time_end.text = if (TextUtils.isEmpty(this.reimbursementData.date_end)) "请选择" else this.reimbursementData.date_end
        this.tv_way.text = if (TextUtils.isEmpty(this.reimbursementData.categoryName)) "请选择（必选）" else this.reimbursementData.categoryName
        edit_real_name.setText(this.reimbursementData.realName)
        edit_alipay_account.setText(this.reimbursementData.alipayAccount)
        rd_private.isChecked = (this.reimbursementData.publicOrPrivate == Reimbursement.REIMBURSEMENT_PRIVATE)
        rd_public.isChecked = (this.reimbursementData.publicOrPrivate == Reimbursement.REIMBURSEMENT_PUBLIC)
        val adapter = this.rl_pictures.adapter as CommonRecyclerViewAdapter
        // convertEditablePicture2WorkFile empties receiptPictures, so each picture is appended to
        // the adapter once, even though bindData runs many times.
        adapter.files.addAll(convertEditablePicture2WorkFile())
        this.rl_pictures.adapter?.notifyDataSetChanged()
        tv_circle.text = this.reimbursementData.circle.second

        // Shows the name of the account type whose paramValue equals accountType. When nothing
        // matches, or the types have not loaded, the previous text stays.
        if (this.selectTypeModels.isNotEmpty()) {
            for (i in this.selectTypeModels) {
                if (i.paramValue == this.reimbursementData.accountType) {
                    this.tv_type.text = i.showValue
                    break
                }
            }
        }
    }

    /**
     * Opens the contact screen in choose mode. The ids come back in onActivityResult under the
     * given request code.
     */
    private fun chooseCheckUser(requestCode: Int) {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Takes only the first circle chosen, stored as (code, proName).
     */
    private fun chooseCircle() {
        val dia = DialogSelectCircle()
        dia.searchType = DialogSelectCircle.SEARCH_TYPE_ALL
        dia.successListener = object : OnRequestSuccessListener {
            override fun success() {
                if (dia.selected.isEmpty()) {
                    return
                }
                val selected = dia.selected[0]
                reimbursementData.circle = Pair(selected.code, selected.proName)
                bindData()
            }
        }
        dia.show(childFragmentManager, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results return here, including any request codes not listed below.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CHOOSE_APPLY_USER -> {
                // Only the first chosen contact becomes the apply user.
                val userIds = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                this.reimbursementData.applyUser = DBHelper.getInstance().getUserInfo(userIds[0])
                bindData()
            }

            REQUEST_CHOOSE_PHOTO -> {
                if (data != null) {
                    val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    // Paths already pending or shown are skipped, so picking the same photo twice
                    // adds it once.
                    for (photo in photos) {
                        if (!containsPhoto(photo)) {
                            receiptPictures.add(EditablePicModel(photo, false, true))
                        }
                    }
                    bindData()
                }
            }

            REQUEST_QUOTE -> {
                if (data != null) {
                    try {
                        // A returned use type of 9 means each item is parsed as CiteAccRecSub and
                        // stored with quoteType 2; any other value parses ApproveDetail with
                        // quoteType 1.
                        if (data.getIntExtra(WorkContentBase.EXTRA_USE_TYPE, 0) == 9) {
                            data.getStringArrayListExtra(WorkContentBase.EXTRA_USE_WORK_DATA).forEach {
                                val sub = JSON.parseObject(it, CiteAccRecSub::class.java)
                                val quote = Reimbursement.Quote(quoteId = sub.id, quoteType = 2)
                                if (!containsQuote(quote)) {
                                    this.reimbursementData.quote.add(quote)
                                }
                            }
                        } else {
                            data.getStringArrayListExtra(WorkContentBase.EXTRA_USE_WORK_DATA).forEach {
                                val detail = JSON.parseObject(it, ApproveDetail::class.java)
                                val quote = Reimbursement.Quote(quoteId = detail.id, quoteType = 1)
                                if (!containsQuote(quote)) {
                                    this.reimbursementData.quote.add(quote)
                                }
                            }
                        }
                        bindData()
                    } catch (ex: NumberFormatException) {
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * A quote is a duplicate only when both id and type match; id 7 with type 1 and id 7 with type
     * 2 are both kept.
     */
    private fun containsQuote(quote: Reimbursement.Quote): Boolean {
        this.reimbursementData.quote.forEach {
            if (it.quoteId == quote.quoteId && it.quoteType == quote.quoteType) {
                return true
            }
        }
        return false
    }

    /**
     * 判断图片选择列表中是否已经存在该图片
     */
    private fun containsPhoto(path: String): Boolean {
        for (pic in receiptPictures) {
            if (TextUtils.equals(pic.path, path)) {
                return true
            }
        }
        val adapter = this.rl_pictures.adapter as CommonRecyclerViewAdapter
        for (file in adapter.files) {
            if (TextUtils.equals(file.url, path)) {
                return true
            }
        }
        return false
    }

    private fun choosePics() {
        // On API 23 and up each missing permission triggers a request and a return, so the picker
        // opens only when the storage read and camera checks both pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101)
                return
            }

            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 101)
                return
            }
        }
        PhotoPicker.builder().setShowCamera(true).setPreviewEnabled(true).start(requireContext(), this, REQUEST_CHOOSE_PHOTO)
    }

    private fun convertEditablePicture2WorkFile(): List<WorkFileInfo> {
        val copy = mutableListOf<WorkFileInfo>()
        for (epm in receiptPictures) {
            val wf = WorkFileInfo()
            wf.isUploaded = epm.path.startsWith("http")
            wf.url = epm.path
            wf.name = epm.path
            wf.type = 1
            copy.add(wf)
        }
        receiptPictures.clear()

        return copy
    }

    internal fun showError(msg: String) {
        // Messages that arrive while the fragment is not resumed are dropped, which also avoids
        // requireView on a missing view.
        if (this.isResumed) {
            Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showError(@StringRes msgRes: Int) {
        val msg = resources.getString(msgRes)
        this.showError(msg)
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    internal fun successExit() {
        activity?.finish()
    }

}//end:class
