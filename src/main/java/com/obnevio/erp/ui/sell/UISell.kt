/*
 * Runs a sales-entry screen: looks up products by item number or barcode scan, keeps them in a
 * list shown by SellAdapter, and totals what is to be paid. VIP card and coupon lookups run in the
 * background, and parseVipInfo and parseCouponInfo store their results as discount rules and a
 * coupon. Class, store, guide and payment-way choices load from SalesWebService.ashx into lists
 * that one shared SelectorFragment shows. doNextStep serializes the rows, totals and choices into
 * a bundle for UISellPayOrder, and an OK result under request code 2 clears the whole form for the
 * next sale.
 */
package com.obnevio.erp.ui.sell

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.barcode.UIPanDianInputSize
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UISell : AbsKotlinFragment(), View.OnClickListener {

    /**
     * Sum of every row's getPayAmount(), rebuilt from zero by onRefreshAmount; doNextStep sends it
     * as both SSXJ and yingShou.
     */
    private var mTotalAmount: Int = 0
    /**
     * Backing list that the adapter shares; new rows go in at index 0, and every change here has
     * to be followed by an adapter notify and onRefreshAmount.
     */
    private val models = mutableListOf<ProductInfoModel>()
    /**
     * Unpadded year-month-day text shown in tvSellDate; doNextStep turns it into epoch seconds
     * through formatDate.
     */
    private var mSellDate = ""
    private val mShopClassesMode = ArrayList<SelectorItemModel<SelectableItem>>()
    private val mStoreMode = ArrayList<SelectorItemModel<SelectableItem>>()
    private val mGuideMode = ArrayList<SelectorItemModel<SelectableItem>>()
    private val mWayMode = ArrayList<SelectorItemModel<SelectableItem>>()
    /**
     * One selector instance reused for class, store, guide and way; each select method sets its
     * mode, items and listener again just before showing it.
     */
    private val mChooseSelector = SelectorFragment()

    // 班次
    private var mShopClassesCode = ""
    private var mShopClassesName = ""
    // 仓库
    private var mShopStoreCode = ""
    private var mShopStoreName = ""
    // 导购员
    var mShopGuiderCode = ""
    private var mShopGuiderName = ""
    // 消费方式
    private var mShopExpendWayCode = ""
    private var mShopExpendWayName = ""
    // VIP卡号
    var mVipCode = ""
    /**
     * Coupon number read from etCoupon at search time; parseCouponInfo copies it onto the found
     * coupon, and the OK result from the pay screen clears it.
     */
    private var mCouponCode = ""
    // VIP 卡等级信息
    private var mVipInfoMessage = ""
    // 抵价券信息
    private var mCouponMessage = ""
    // VIP 卡等级
    val mVipInfo = mutableMapOf<String, VipInfoModel>()
    // 抵价券
    private var mCouponInfo = CouponInfoModel()

    /**
     * Built with this fragment and the same models list, so the adapter reads the rows that
     * addNewProducts and the delete handler change.
     */
    val adapter = SellAdapter(this, models)

    /**
     * Runs the removal only when the dialog is confirmed; the empty second lambda means cancel
     * leaves the list as it was.
     */
    fun onItemDeleteClick(position: Int) {
        AlertDialogUtils.showConfirmDialog(context!!, "你确定要删除这条数据吗?", {
            // Removes the row, tells the adapter, then recomputes the total, which may also unlock
            // the VIP and coupon fields once the list is empty.
            models.removeAt(position)
            adapter.notifyItemRemoved(position)
            onRefreshAmount()
        }, {})
    }

    /**
     * Recomputes the total and sets how the VIP and coupon inputs look: with no rows both stay
     * editable, and once rows exist a field with no info is hidden and one with info is locked.
     */
    fun onRefreshAmount() {
        mTotalAmount = 0
        models.forEach {
            // With two rows paying 30 and 45 the total becomes 75, and the label shows that whole
            // number.
            mTotalAmount += it.getPayAmount()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSellTotalAmount)?.text  = String.format("实收金额：%d元", mTotalAmount)
        // 是否显示VIP卡
        if (models.isEmpty()) {
            // VIP
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutVipCode)?.visibility = View.VISIBLE
            // The VIP message shows only when a lookup has filled mVipInfo; otherwise it stays
            // hidden even though the input is open.
            requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage)?.visibility = if (mVipInfo.isEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.etSellVIP)?.isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPSearch)?.isEnabled = true
            // 抵价券
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutCouponCode)?.visibility = View.VISIBLE
            // The coupon message is keyed on sendType here but on code in the non-empty branch
            // below; a fresh CouponInfoModel hides it in both.
            requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage)?.visibility = if (TextUtils.isEmpty(mCouponInfo.sendType)) View.GONE else View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.etCoupon)?.isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.tvCouponSearch)?.isEnabled = true
        } else {
            // VIP
            // 没有VIP卡信息则隐藏卡号输入框
            if (mVipInfo.isEmpty()) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutVipCode)?.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage)?.visibility = View.GONE
            } else {
                // addNewProducts applies the VIP discount when a row is added, so locking the card
                // once rows exist keeps the card behind those rows fixed until the list is
                // emptied.
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutVipCode)?.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage)?.visibility = View.VISIBLE
                // 已有VIP卡信息则不可修改
                requireView().findViewById<AppCompatEditText>(R.id.etSellVIP)?.isEnabled = false
                requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPSearch)?.isEnabled = false
            }
            // 抵价券
            // 没有编号则隐藏
            if (TextUtils.isEmpty(mCouponInfo.code)) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutCouponCode)?.visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutCouponCode)?.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage)?.visibility = View.VISIBLE
                // 已有抵价券则不可修改
                requireView().findViewById<AppCompatEditText>(R.id.etCoupon)?.isEnabled = false
                requireView().findViewById<AppCompatTextView>(R.id.tvCouponSearch)?.isEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the window to keep the focused input visible when the soft keyboard
        // opens, instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_sell, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached after inflation because the RecyclerView exists only once the
        // view is created.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvSellList)
        recyclerView.adapter = adapter
        val cal = Calendar.getInstance()
        // Calendar months start at 0, so index 2 prints as 3; parts are not zero-padded, and
        // formatDate's yyyy-MM-dd pattern reads this text back.
        mSellDate = String.format("%d-%d-%d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
        requireView().findViewById<AppCompatTextView>(R.id.tvSellDate).text = mSellDate
        // Listeners are bound here and not in onStart, so they are added once per created view.
        bindViewEvents()
    }

    private fun bindViewEvents() {
        // Any edit of the VIP number drops the current coupon, because coupon search sends the VIP
        // number with the coupon number.
        requireView().findViewById<AppCompatEditText>(R.id.etSellVIP).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Replaces the coupon with an empty one and clears its input, so the coupon has to
                // be searched again under the new card.
                mCouponInfo = CouponInfoModel()
                requireView().findViewById<AppCompatEditText>(R.id.etCoupon).setText("")
            }
        })
        requireView().findViewById<AppCompatTextView>(R.id.tvSellDate).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellClasses).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellStore).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellWay).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivSellSao).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSellRequest).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSellNext).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPSearch).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvCouponSearch).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by comparing it with each control looked up again from the
        // current view.
        if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPSearch)) {
            mVipCode = requireView().findViewById<AppCompatEditText>(R.id.etSellVIP).text.toString().trim()
            if (TextUtils.isEmpty(mVipCode)) {
                return
            }
            searchVipInfo(mVipCode)
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvCouponSearch)) {
            // Coupon search needs a VIP number: without one it shows a toast, and with no coupon
            // number it does nothing.
            mVipCode = requireView().findViewById<AppCompatEditText>(R.id.etSellVIP).text.toString().trim()
            mCouponCode = requireView().findViewById<AppCompatEditText>(R.id.etCoupon).text.toString().trim()
            if (TextUtils.isEmpty(mVipCode)) {
                context?.let { Toast.makeText(it, "请先输入VIP卡号", Toast.LENGTH_SHORT).show() }
                return
            }
            if (TextUtils.isEmpty(mCouponCode)) {
                return
            }
            // Both lookups start together as separate background tasks, so the card info and the
            // coupon may arrive in either order.
            searchVipInfo(mVipCode)
            searchCouponInfo(mVipCode, mCouponCode)
        } else if (v == requireView().findViewById<AppCompatButton>(R.id.btnSellNext)) {
            doNextStep()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellDate)) {
            selectDate()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellClasses)) {
            selectClass()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellStore)) {
            selectStore()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide)) {
            selectGuide()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.tvSellWay)) {
            selectWay()
        } else if (v == requireView().findViewById<AppCompatButton>(R.id.btnSellRequest)) {
            // The item number is required; clearing focus before the request takes the cursor out
            // of the field.
            val orderCode = requireView().findViewById<AppCompatEditText>(R.id.etSellCode).text.toString().trim()
            if (TextUtils.isEmpty(orderCode)) {
                context?.let { Toast.makeText(it, "货号不能为空", Toast.LENGTH_SHORT).show() }
                return
            }
            requireView().findViewById<AppCompatEditText>(R.id.etSellCode).clearFocus()
            onRequest(orderCode)
        } else if (v == requireView().findViewById<AppCompatImageView>(R.id.ivSellSao)) {
            // Starts the scanner with BarCodeScanActivity; the scanned text comes back through
            // onActivityResult and goes to onRequest.
            IntentIntegrator.forSupportFragment(this@UISell).setCaptureActivity(BarCodeScanActivity::class.java).initiateScan()
        }
    }

    override fun onStart() {
        super.onStart()
        // Lists are fetched only while still empty, so returning to the screen reuses loaded data,
        // and a load that came back empty is retried on the next start.
        if (mShopClassesMode.isEmpty()) {
            getModelList(1)
        }
        if (mStoreMode.isEmpty()) {
            getModelList(2)
        } else {
            // When the lists are already loaded, the saved names are put back into the labels,
            // since the view may have been rebuilt.
            requireView().findViewById<AppCompatTextView>(R.id.tvSellStore).text = mShopStoreName
        }
        if (mWayMode.isEmpty()) {
            getModelList(4)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvSellWay).text = mShopExpendWayName
        }
        if (!TextUtils.isEmpty(mShopClassesCode)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSellClasses).text = mShopClassesName
        }
        if (!TextUtils.isEmpty(mShopGuiderCode)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide).text = mShopGuiderName
        }
        // The saved VIP and coupon messages are put back into their labels when the fragment
        // starts again.
        if (!TextUtils.isEmpty(mVipInfoMessage)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage).text = mVipInfoMessage
        }
        if (!TextUtils.isEmpty(mCouponMessage)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage).text = mCouponMessage
        }
    }

    private fun selectDate() {
        val cal = Calendar.getInstance()
        // The picked month arrives 0-based like Calendar, hence the +1 before the text is stored.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mSellDate = String.format("%d-%d-%d", year, month + 1 , dayOfMonth)
            requireView().findViewById<AppCompatTextView>(R.id.tvSellDate).text = mSellDate
        }
        // The dialog opens on today's date, not on the date picked earlier.
        DatePickerDialog(context, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show()
    }
    // 显示对应的选框
    private fun selectClass() {
        if (mShopClassesMode.isNotEmpty()) {
            // Single-pick mode; flags are cleared first so an earlier choice is not shown as
            // ticked.
            mChooseSelector.setSelectMode(0)
            mShopClassesMode.forEach {
                it.isSelected = false
            }
            mChooseSelector.setItemModels(mShopClassesMode)
            mChooseSelector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    if (list.isNotEmpty()) {
                        // Only the first picked entry is used; its paramValue becomes the code and
                        // its showValue the label.
                        list[0].apply {
                            mShopClassesCode = this.paramValue
                            mShopClassesName = this.showValue
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellClasses).text = mShopClassesName
                            // Guides belong to a class, so a new class clears the chosen guide and
                            // its list before loading guides for that class.
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide).text = "导购"
                            mShopGuiderCode = ""
                            mShopGuiderName = ""
                            mGuideMode.clear()
                            // controlType 3 keeps only guides whose frequencyCode equals
                            // mShopClassesCode, which was set just above.
                            getModelList(3)
                        }
                    }
                }
            })
            mChooseSelector.show(childFragmentManager, "show")
        }
    }
    // 显示对应的选框
    private fun selectGuide() {
        // A guide can be picked only after a class; the guide list is loaded when the class is
        // chosen.
        if (TextUtils.isEmpty(mShopClassesCode)) {
            context?.let { Toast.makeText(it, "请先选择班次", Toast.LENGTH_SHORT).show() }
            return
        }
        if (mGuideMode.isNotEmpty()) {
            // Mode 1 here against 0 for the other lists; this callback joins every picked entry
            // instead of taking only the first.
            mChooseSelector.setSelectMode(1)
            mGuideMode.forEach {
                it.isSelected = false
            }
            mChooseSelector.setItemModels(mGuideMode)
            mChooseSelector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    if (list.isNotEmpty()) {
                        // Each name and code is joined with a trailing comma, then the last comma
                        // is removed, so codes A and B become "A,B".
                        val guiderNames = StringBuilder()
                        val guiderCodes = StringBuilder()
                        list.forEach { model->
                            guiderNames.append(model.showValue).append(",")
                            guiderCodes.append(model.paramValue).append(",")
                        }
                        // Deleting the last character is safe because the list was checked to be
                        // non-empty, so at least one comma was appended.
                        mShopGuiderCode = guiderCodes.deleteCharAt(guiderCodes.length - 1).toString()
                        mShopGuiderName = guiderNames.deleteCharAt(guiderNames.length - 1).toString()

                        requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide).text = mShopGuiderName
                    }
                }
            })
            mChooseSelector.show(childFragmentManager, "show")
        } else {
            // An empty guide list gets this toast; it also shows while the guide request for a new
            // class has not yet returned.
            context?.let { Toast.makeText(it, "当前班次没有导购", Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)
                .setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.action_help -> {
                // Passes the fixed key "6" to the help lookup; context!! assumes the fragment is
                // attached when the item is tapped.
                SvrApis.getHelpMenu(context!!, "6")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun selectStore() {
        if (mStoreMode.isNotEmpty()) {
            // Same single-pick flow as the class list, but it only sets the store code and name
            // and touches no other choice.
            mChooseSelector.setSelectMode(0)
            mStoreMode.forEach {
                it.isSelected = false
            }
            mChooseSelector.setItemModels(mStoreMode)
            mChooseSelector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    if (list.isNotEmpty()) {
                        list[0].apply {
                            mShopStoreCode = this.paramValue
                            mShopStoreName = this.showValue
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellStore).text = mShopStoreName
                        }
                    }
                }
            })
            mChooseSelector.show(childFragmentManager, "show")
        }
    }

    private fun selectWay() {
        // Single pick of the payment way; getModelList(4) has already preselected the first entry
        // as the default.
        if (mWayMode.isNotEmpty()) {
            mChooseSelector.setSelectMode(0)
            mWayMode.forEach {
                it.isSelected = false
            }
            mChooseSelector.setItemModels(mWayMode)
            mChooseSelector.setListener(object : SelectorFragment.OnSelectedItemsListener{
                override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
                    if (list.isNotEmpty()) {
                        list[0].apply {
                            mShopExpendWayCode = this.paramValue
                            mShopExpendWayName = this.showValue
                            requireView().findViewById<AppCompatTextView>(R.id.tvSellWay).text = mShopExpendWayName
                        }
                    }
                }
            })
            mChooseSelector.show(childFragmentManager, "show")
        }

    }

    private fun doNextStep() {
        // Nothing happens with an empty list; otherwise each row is updated with VIP fields and
        // then serialized.
        if (models.isNotEmpty()) {
            val bundle = Bundle()
            val params = SellParams()
            val array = arrayListOf<String>()
            models.forEach { model ->
                params.dpje += model.getTotalAmount()
                // A row gets VIP fields only when the card has a rule for that row's brand id;
                // rows of other brands keep their values.
                if (mVipInfo.isNotEmpty()) {
                    mVipInfo[model.getBrandId()]?.let { vipInfo ->
                        val vipDisCount = vipInfo.discountJF
                        // Rows whose disCount is above the card's discountJF get flag 1 and earn
                        // LsJF equal to their pay amount: with disCount 80 and discountJF 70, flag
                        // 1; at 70 or lower, flag 0 and LsJF 0.
                        model.setiSJFLJ(if (model.getDisCount() > vipDisCount) 1 else 0)
                        model.setLsJF(if (model.getiSJFLJ() == 0) 0 else model.getPayAmount())
                        model.setvIPCodeTypeId(vipInfo.vIPCodeTypeId)
                        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                        // For brandIds "CO" in the card's birthMonth the integral count doubles,
                        // so 3 becomes 6; any other case keeps the card's value.
                        model.setIntegralCount(if ("CO" == vipInfo.brandIds && month == vipInfo.birthMonth) {
                            vipInfo.integralCount * 2
                        } else {
                            vipInfo.integralCount
                        })
                    }
                } else {
                    // With no VIP info the number is cleared, so a typed but unsearched card is
                    // not sent as vipCard below.
                    mVipCode = ""
                }
                // Serialized after the updates above, so the JSON carries the VIP fields set in
                // this pass.
                array.add(JSON.toJSONString(model))
            }
            bundle.putStringArrayList("sub", array)
            // The date goes as epoch seconds in text form, computed by formatDate from mSellDate.
            params.recDate = formatDate(mSellDate).toString()
            params.guider = mShopGuiderCode
            params.branchID = UserInfo.current(context).userCode
            params.stockId = mShopStoreCode
            // SSXJ and yingShou both get the summed pay amounts, while dpje got the summed
            // getTotalAmount values in the loop.
            params.SSXJ = mTotalAmount
            params.yingShou = mTotalAmount
            params.micropaymentCode = mShopExpendWayCode
            // vipCard and VIPJFBeiS are set only when a card number remains after the loop above.
            if (!TextUtils.isEmpty(mVipCode)) {
                params.vipCard = mVipCode
                params.VIPJFBeiS = 1
            }
            bundle.putString("params", JSON.toJSONString(params))
            bundle.putString("quan", JSON.toJSONString(mCouponInfo))
            // Request code 2 is what onActivityResult checks to reset the form after an OK from
            // the pay screen.
            startActivityForResult(IntentHelper.startFragment(context, bundle, UISellPayOrder::class.java.name, "确认支付"), 2)
        }
    }

    /**
     * Parses yyyy-MM-dd in the default locale and returns seconds; on ParseException it prints the
     * trace and uses the current time.
     */
    private fun formatDate(date: String): Long {
        var result: Long
        try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Dividing milliseconds by 1000 drops the remainder, so 12,345 ms becomes 12.
            result = format.parse(date).time / 1000

        } catch (e: ParseException) {
            e.printStackTrace()
            result = Date().time / 1000
        }
        return result
    }

    private fun searchVipInfo(vipCode: String) {
        showProgress()
        val info = UserInfo.current(context)
        // Shows progress before starting the task; the task gets this fragment, so its result can
        // reach the public parse methods.
        doAsync(null, VipInfoTask(this@UISell, vipCode, info))
    }

    private fun searchCouponInfo(vipCode: String, couponCode: String) {
        // Unlike the VIP search, no progress is shown for the coupon lookup.
        doAsync(null, CouponInfoTask(this@UISell, vipCode, couponCode))
    }

    fun parseVipInfo(response: String) {
        // 有效的VIP卡信息
        mVipInfo.clear()
        // The response's Result object holds a Table string, read as a JSON array of VipInfoModel;
        // the map is emptied first so rules from an earlier card go.
        val vipInfoArray = JSON.parseObject(response).getJSONObject("Result").getString("Table")
        val modelList = JSON.parseArray(vipInfoArray, VipInfoModel::class.java)
        // An empty table means no usable card: the message is cleared and hidden, and the map
        // stays empty.
        if (modelList.isEmpty()) {
            mVipInfoMessage = ""
            requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage).visibility = View.GONE
            return
        }
        val first = modelList[0]
        val vipName = first.vIPName
        val vipMessage = StringBuilder()
        vipMessage.append("尊贵的").append(vipName).append("，您当前所享有的VIP折扣为：")
        // Each entry is keyed by brandIds, so a later entry with the same brand replaces an
        // earlier one; the message lists each entry's discount and integral count.
        modelList.forEachIndexed { _, model ->
            mVipInfo[model.brandIds] = model
            vipMessage.append(model.brandIds).append("：").append(model.discount).append("，").append(model.integralCount).append("倍积分，")
        }

        mVipInfoMessage = vipMessage.append("购物愉快。").toString()
        requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvSellVIPMessage).text = mVipInfoMessage
    }

    fun parseCouponInfo(response: String) {
        // Starts from an empty coupon, so a lookup with no rows also drops any coupon found
        // before.
        mCouponInfo = CouponInfoModel()
        val couponInfoArray = JSON.parseObject(response).getJSONObject("Result").getString("Table")
        val array = JSON.parseArray(couponInfoArray, CouponInfoModel::class.java)
        if (array.isNotEmpty()) {
            val first = array[0]
            mCouponInfo = first
            // The number typed at search time is copied onto the coupon; onRefreshAmount uses this
            // code to decide whether the coupon row stays visible.
            mCouponInfo.code = mCouponCode

            val code = requireView().findViewById<AppCompatEditText>(R.id.etCoupon).text.toString().trim()
            val sendType = first.sendType
            // sendPrice is printed with two decimals; only "0003" adds the 折 suffix, so 8.5
            // becomes "8.50折", and other types show no value.
            val couponValue = when (sendType) {
                "0001" -> {
                    "${String.format("%.2f", array[0].sendPrice)}"
                }
                "0002" -> {
                    "${String.format("%.2f", array[0].sendPrice)}"
                }
                "0003" -> {
                    "${String.format("%.2f", array[0].sendPrice)}折"
                }
                else -> ""
            }
            // The message is the fixed prefix, then sendTypeName, then the formatted value.
            mCouponMessage = "抵价券信息    ".run {
                this + first.sendTypeName + " : " + couponValue
            }

            requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvCouponMessage).text = mCouponMessage
        }
    }

    private fun getModelList(controlType: Int) {
        // Loads a choice list by controlType: 1 classes, 2 stores, 3 guides, 4 payment ways, each
        // kept in its own list.
        doRequest("SalesWebService.ashx", SellApi.onSearchAppPOSRetailControlInfo(controlType), object : AbsKotlinFragment.BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(response: String) {
                val rows = JSON.parseObject(response).getJSONArray("Rows")
                val getShopClassesList = ArrayList<SelectorItemModel<SelectableItem>>()
                // Types other than 3 read Code and Name from each row; type 3 reads each row as a
                // GuideModel.
                for (i in 0 until rows.size) {

                    if (controlType != 3) {
                        val row = rows.getJSONObject(i)
                        val classesItem = StorageInfo(row.getString("Code"), row.getString("Name"))
                        val itemModel = SelectorItemModel<SelectableItem>(classesItem, false)
                        getShopClassesList.add(itemModel)
                    } else {
                        val guideModel = JSON.parseObject(rows.getString(i), GuideModel::class.java)
                        // Guides of other classes are skipped, so the list only has guides for the
                        // class chosen now.
                        if (mShopClassesCode == guideModel.frequencyCode) {
                            val classesItem = StorageInfo(guideModel.daoGId, guideModel.daoGName)
                            val itemModel = SelectorItemModel<SelectableItem>(classesItem, false)
                            getShopClassesList.add(itemModel)
                        }
                    }
                }

                // On an empty result the stored list stays empty, which lets onStart or
                // selectClass request it again.
                if (getShopClassesList.isEmpty()) return

                when (controlType) {
                    1 -> {
                        mShopClassesMode.addAll(getShopClassesList)
                    }
                    // The first store is picked by default, so a sale has a store even if the user
                    // never opens the picker.
                    2 -> {
                        val first = getShopClassesList[0].data as StorageInfo
                        mShopStoreName = first.name
                        requireView().findViewById<AppCompatTextView>(R.id.tvSellStore).text = mShopStoreName
                        mShopStoreCode = first.code
                        mStoreMode.addAll(getShopClassesList)
                    }
                    3 -> {
                        mGuideMode.addAll(getShopClassesList)
                    }
                    // The first way is picked by default; the form reset clears this list so the
                    // default is chosen again on the next start.
                    4 -> {
                        val first = getShopClassesList[0].data as StorageInfo
                        mShopExpendWayName = first.name
                        requireView().findViewById<AppCompatTextView>(R.id.tvSellWay).text = mShopExpendWayName
                        mShopExpendWayCode = first.code
                        mWayMode.addAll(getShopClassesList)
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Looks up products by item number: no rows gives a toast, one row is added at once, several
     * go to a picker screen.
     */
    private fun onRequest(code: String) {
        showProgress()
        doRequest("SalesWebService.ashx", SellApi.onGetReceiptEntityByPCode(code), object : AbsKotlinFragment.BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }

            override fun onSuccess(response: String) {
                val rows = JSON.parseObject(response).getString("Rows")
                val productInfoList = JSON.parseArray(rows, ProductInfoModel::class.java)
                // Rows are added before notifyDataSetChanged and the total refresh, so both see
                // the new list.
                if (productInfoList.isEmpty()) {
                    context?.let { Toast.makeText(it, "没有查到数据", Toast.LENGTH_SHORT).show() }
                } else if (productInfoList.size == 1) {
                    addNewProducts(productInfoList)
                    adapter.notifyDataSetChanged()
                    onRefreshAmount()
                } else {
                    // The picker gets a ChooseProductListener holding this fragment, which can
                    // reach the public addNewProducts.
                    chooseProduct(productInfoList as ArrayList<ProductInfoModel>)
                }
            }
        }, false)
    }

    /**
     * Replaces the content container and adds the change to the back stack, so Back returns to
     * this screen.
     */
    private fun chooseProduct(products: ArrayList<ProductInfoModel>) {
        val frag = UIPanDianInputSize()
        frag.setDataList(products)
        frag.setListener(ChooseProductListener(this))
        fragmentManager?.beginTransaction()
                ?.replace(com.zendetix.im.R.id.content, frag)
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * A code already in the list raises that row's count by one, not by the incoming count; a new
     * code is added once at the top.
     */
    fun addNewProducts(list: List<ProductInfoModel>) {
        list.forEach { model ->
            var canAdd = true
            // Matching is by code, so two incoming rows with the same code add one row and then
            // raise its count.
            models.forEach {
                if (it.code == model.code) {
                    // 增量 + 1
                    it.count += 1
                    SellViewHolder.countAmounts(it)
                    canAdd = false
                }
            }
            if (canAdd) {
                // A new row with count 0 starts at 1 so its amounts are not zero.
                if (model.count == 0) {
                    model.count = 1
                }
                // The VIP rate applies only when the row allows VIP discount and the card has a
                // rule for its brand; a discount of 90 gives 0.9, and anything else gives 1.0.
                val discountRate = if (model.getIsVIPDiscount() == 1 && mVipInfo.isNotEmpty()) mVipInfo[model.getBrandId()]?.discount?.div(100) ?: 1.0 else 1.0
                if (model.getIsFixedPrice() == 0) {
                    // Fixed-price rows keep their disCount; other rows are multiplied by the rate,
                    // so 200 at 0.9 becomes 180.
                    model.disCount *= discountRate
                }
                SellViewHolder.countAmounts(model)
                // Amounts are counted before insertion at index 0, so the newest product shows
                // first.
                models.add(0, model)
            }
        }
    }


    /**
     * Handles only RESULT_OK; canceled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // The scan branch reads the SCAN_RESULT extra and runs the same lookup as the
                // request button.
                49374 -> {
                    val result = data?.getStringExtra("SCAN_RESULT")
                    if (!TextUtils.isEmpty(result)) {
                        // 执行内部搜索查询
                        onRequest(result!!)
                    }
                }
                // The VIP data comes back as the data extra; the !! makes a missing extra fail
                // here.
                1 -> {
                    parseVipInfo(data?.getStringExtra("data")!!)
                }
                // After a finished sale the form is reset for the next one; the store and class
                // lists stay loaded, and the way list is emptied so onStart reloads it and picks
                // its first entry.
                2 -> {
                    // 清除数据
                    requireView().findViewById<AppCompatTextView>(R.id.tvSellClasses).text = "班次"
                    mShopClassesCode = ""
                    mShopClassesName = ""
                    mWayMode.clear()
                    requireView().findViewById<AppCompatTextView>(R.id.tvSellWay).text = "消费类型"
                    mShopExpendWayCode = ""
                    mShopExpendWayName = ""

                    requireView().findViewById<AppCompatTextView>(R.id.tvSellGuide).text = "导购"
                    mShopGuiderCode = ""
                    mShopGuiderName = ""

                    mCouponCode = ""
                    mCouponInfo = CouponInfoModel()
                    mCouponMessage = ""

                    // The rows are cleared before the inputs, and the adapter is told only at the
                    // end.
                    models.clear()
                    requireView().findViewById<AppCompatEditText>(R.id.etCoupon).setText("")

                    mVipInfo.clear()
                    mVipCode = ""
                    mVipInfoMessage = ""
                    // Clearing etSellVIP fires its watcher, which empties the coupon again; the
                    // total refresh then shows both empty fields as editable.
                    requireView().findViewById<AppCompatEditText>(R.id.etSellVIP)?.setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etSellCode)?.setText("")
                    mCouponMessage = ""
                    adapter.notifyDataSetChanged()
                    onRefreshAmount()
                }
            }
        }
    }

    // 导购
    data class GuideModel(
            var daoGId: String = "",
            var daoGName: String = "",
            var frequencyCode: String = "",
            var userId: String = ""
    )
}
