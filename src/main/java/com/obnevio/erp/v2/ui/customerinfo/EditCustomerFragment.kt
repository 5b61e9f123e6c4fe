/*
 * Shows an editable form of customer fields in a two-column grid and saves it through an
 * activity-scoped EditCustomerViewModel. The customer arrives as a JSON string in the fragment
 * arguments. onCreate parses it, builds the field list prefilled from it, and hands that same list
 * to the view model. It then subscribes to option lists and to the save, error and enable-state
 * updates. Tapping a row opens a text dialog, option chooser, date picker or toggle according to
 * the item's type code, and every edit passes through updateFilterItemValue before the row is
 * redrawn; the save button calls saveOrUpdate, and a successful save closes the host activity
 * after a delay.
 */
package com.obnevio.erp.v2.ui.customerinfo

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.v2.viewmodel.EditCustomerViewModel
import com.obnevio.erp.v2.vo.Customer
import com.obnevio.erp.v2.vo.EditableItem
import com.yx.common.recyclerview.EditableItemDecoration
import com.yx.common.ui.BaseEditableFragment
import com.yx.common.ui.FilterAdapter
import com.yx.common.ui.InputSthDialogFragment
import com.yx.common.ui.OptionChooserFragment
import com.yx.common.vo.FilterItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EditCustomerFragment : BaseEditableFragment() {
    /**
     * Created with the fragment and bound to the looper of the thread that constructs it; used
     * here only to delay finishing the activity after a save.
     */
    val handler = Handler()
    /**
     * Obtained from the host activity, so the activity and its other fragments share this
     * instance; the first access needs the fragment attached because of activity!!.
     */
    private val viewModel by lazy { ViewModelProviders.of(activity!!).get(EditCustomerViewModel::class.java) }

    /**
     * Filled once by initPropsData; the same list object goes to the view model, the adapter and
     * the span lookup, so an adapter position means the same item everywhere.
     */
    private val filterItemList: MutableList<FilterItem> = ArrayList<FilterItem>()

    // 当前启用的编辑项
    private val activeFilterItems = mutableListOf<FilterItem>()
    /**
     * Parsed in onCreate before initPropsData reads its id, name, tel and address for prefilled
     * values.
     */
    private lateinit var customer: Customer

    companion object {
        /**
         * Bundle key under which makeArguments stores the customer as JSON and onCreate reads it
         * back.
         */
        private val EXTRA_CUSTOMER_INFO = "com.yx.EXTRA_CUSTOMER_INFO"
        fun makeArguments(customer: Customer) = Bundle().apply {
            putString(EXTRA_CUSTOMER_INFO, JSON.toJSONString(customer))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument, "{}" is parsed instead, so a Customer object is still available to
        // the code below.
        val customerInfo = arguments?.getString(EXTRA_CUSTOMER_INFO) ?: "{}"
        customer = JSON.parseObject(customerInfo, Customer::class.java)
        // Order matters: the list must be filled before it is passed to the view model and before
        // observeFilterOptionState walks it, otherwise both would see an empty list.
        initPropsData()
        viewModel.setActiveFilterItems(filterItemList)
        observeFilterOptionState()
        viewModel.saveSuccess.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b == true) {
                    // The Snackbar below shows first, and the activity closes 1500 ms later; a
                    // false or null value does nothing.
                    handler.postDelayed({
                        this@EditCustomerFragment.activity?.finish()
                    }, 1500)
                    Snackbar.make(requireView().findViewById<Button>(R.id.btn_save), "保存成功", Snackbar.LENGTH_SHORT).show()
                }
            }
        })
        viewModel.errorMessage.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                if (!s.isNullOrEmpty()) {
                    Snackbar.make(requireView().findViewById<Button>(R.id.btn_save), s, Snackbar.LENGTH_LONG).show()
                }
            }
        })
        viewModel.saveEnabled.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                // Both false and null disable the button.
                requireView().findViewById<Button>(R.id.btn_save).isEnabled = (b == true)
            }
        })
        // An empty id skips setDataId, so the view model gets no record id or num in that case.
        if (customer.id.isNotEmpty()) {
            viewModel.setDataId(customer.id, customer.num)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list).adapter = filterAdapter()
        // Each item spans its colCount out of two columns. Example: the first nine items have
        // colCount 1 and fill rows in pairs, so the ninth sits alone. The tenth item (Brands)
        // needs both spans and therefore starts the next row.
        val gridLayoutManager = GridLayoutManager(context, columnCount())
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return itemColumnCount(filterItemList()[position])
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(EditableItemDecoration())
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            viewModel.saveOrUpdate()
        }
    }

    /**
     * Throws ClassCastException for any item that is not an EditableItem; initPropsData adds only
     * EditableItem instances.
     */
    private fun itemColumnCount(item: FilterItem): Int = (item as EditableItem).colCount

    override val recyclerView: RecyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.list)

    /**
     * activeFilterItems is filled from the full list in initPropsData and not changed elsewhere
     * here, so this equals the list size.
     */
    override fun activeFilterItemCount() = activeFilterItems.size

    override fun filterItemList(): List<FilterItem> = filterItemList

    /**
     * The view model is updated before the row is notified. The input dialog, option chooser, date
     * picker, toggle and the adapter's clear action all reach here.
     */
    override fun updateFilterItemValue(filterItem: FilterItem, newValue: String) {
        // 对应的数据源也更新
        viewModel.updateParamValue(filterItem, newValue)
        notifyFilterItemValueChanged(filterItem)
    }

    override fun filterAdapter(): StaticItemsRVAdapter<FilterItem, FilterAdapter.FilterItemVH> {
        val filterItems = filterItemList()
        // The first callback receives an adapter position and opens the matching editor. The
        // second clears that item by writing an empty string.
        return object : FilterAdapter(filterItemList()
                , { onFilterItemClicked(filterItems[it]) }
                , { updateFilterItemValue(filterItemList[it], "") }
        ) {
            // Counts the adapter's own dataList, which is the list passed in above.
            override fun getItemCount(): Int = dataList.size
        }
    }

    private fun observeFilterOptionState() {
        // Only single-select (1) and multi-select (2) items are observed, and only when the view
        // model returns a LiveData for them; the observers follow this fragment's lifecycle.
        filterItemList.forEach { item ->
            // 1: 单选, 2: 多选
            if (item.type == 1 || item.type == 2) {
                viewModel.findFilterOptionLiveData(item)?.observe(this, object : Observer<Map<String, String>> {
                    override fun onChanged(map: Map<String, String>) {
                        // The map is copied so the empty key can be dropped without changing the
                        // map the LiveData holds.
                        val options = mutableMapOf<String, String>()
                        options.putAll(map)
                        options.remove("")  // 删除空 key 项
                        notifyFilterItemOptionChanged(item.key, options)
                    }
                })
            }
        }
    }

    private fun onFilterItemClicked(filterItem: FilterItem) {
        // Type codes match those set in initPropsData; an unknown code is logged and the tap is
        // ignored.
        when (filterItem.type) {
            0 -> onInputItemClicked(filterItem)
            1, 2 -> onSelectableItemClicked(filterItem)
            3 -> onDateItemClicked(filterItem)
            4 -> onCheckItemClicked(filterItem)
            else -> {
                Log.e(TAG, "Unsupported filter item[${filterItem}]")
            }
        }
    }

    private fun onInputItemClicked(filterItem: FilterItem) {
        val hint = filterItem.hint
        val oldValue = filterItem.showValue()
        // The cast to EditableItem supplies the keyboard inputType. The dialog opens with the
        // current shown value, and the entered text comes back through updateFilterItemValue.
        val fr = InputSthDialogFragment.newInstance(hint, (filterItem as EditableItem).inputType, {
            updateFilterItemValue(filterItem, it)
        }, oldValue)
        fr.show(childFragmentManager, null)
    }


    private fun onSelectableItemClicked(filterItem: FilterItem) {
        val oldSelection = mutableMapOf<String, String>()
        val options = filterItem.options ?: emptyMap()
        // paramValue holds comma-separated option keys, and each one is trimmed and kept only if
        // it exists in options. Example: "3, 5" with options {"3":"A"} preselects {"3":"A"};
        // unknown keys are skipped.
        filterItem.paramValue.split(",").forEach { id ->
            val value = options[id.trim()]
            if (value != null)
                oldSelection[id.trim()] = value
        }
        val fr = OptionChooserFragment.instanceOf(
                { result ->
                    updateFilterItemValue(filterItem, result.keys.joinToString())
                },
                // 2 为多选
                if (filterItem.type == 2)
                    1
                else
                    0,
                filterItem.options ?: emptyMap(),
                oldSelection
        )
        fr.show(childFragmentManager, null)
    }

    private fun onDateItemClicked(filterItem: FilterItem) {
        var defaultDate = Date()
        val format = filterItem.dateFormat
        val sdf = SimpleDateFormat(format, Locale.CHINA)
        // If the shown value is empty or does not match the item's format, parse throws and the
        // picker opens on the current date.
        try {
            defaultDate = sdf.parse(filterItem.showValue())
        } catch (e: Exception) { }
        val calendar = Calendar.getInstance()
        calendar.time = defaultDate
        DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // DatePicker months are zero-based like Calendar.MONTH, so month is set unchanged,
                // and MM later prints month 0 as "01". Only year, month and day are replaced, and
                // the format decides what reaches the value.
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val newValue = sdf.format(calendar.time)
                updateFilterItemValue(filterItem, newValue)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * A value of "1" becomes "0", and any other value, including empty, becomes "1".
     */
    private fun onCheckItemClicked(filterItem: FilterItem) {
        // 取反
        updateFilterItemValue(filterItem, if (filterItem.paramValue == "1") "0" else "1")
    }


    // 类型: 0 输入, 1 单选, 2 多选, 3 日期, 4 勾选
    private fun initPropsData() {
        // Returns early when the list is already filled, so a repeat call adds no duplicates.
        if (filterItemList.isNotEmpty()) return
        filterItemList.apply {
            // Arguments are key, label, type code and request field name, in that order. Only id,
            // name, tel and address come from the customer; the other items start with
            // EditableItem's default value. colCount 2 makes an item take a full grid row.
            add(EditableItem("FILTER_ITEM_KEY_INPUT_JIGOU_CODE", "机构编号：", 0, "BranchId", paramValue = customer.id, colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_JIGOU_NAME", "机构名称：", 0, "CHName", paramValue = customer.name, colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_SHANGJIJIGOU_NAME", "上级机构：", 0, "ParentBranchId", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_JIGOU_JIANCHEN", "机构简称：", 0, "ShortName", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_KE_HU_QU_YU", "区域：", 1, "BranchArea", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_LIANXIREN", "联系人：", 0, "TelMan", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_SHENG_FEN", "省份：", 1, "Provices", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_DIANHUA", "联系电话：", 0, "Telephone", paramValue = customer.tel, colCount = 1, inputType = InputType.TYPE_CLASS_PHONE))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_CHENGSHI", "城市：", 1, "City", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌权限：", 2, "Brands", colCount = 2))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_JIGOU_LEIXING", "机构类型：", 1, "BranchType", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_JIGOU_ZHUANGTAI", "机构状态：", 1, "Flag", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_KE_HU_ZU_BIE", "机构组别：", 1, "BranchGroup", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_JIGOU_HUAFENG", "机构划分：", 1, "BranchCategoryId", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_SHOUHUOREN", "收货人：", 0, "ReceiveMain", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_SHOUHUOREN_SHOUJIHAO", "收货人联系电话：", 0, "ReceivePhone", inputType = InputType.TYPE_CLASS_PHONE, colCount = 2))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_DIANZHANG_XINGMING", "店长姓名：", 0, "ShopownerName", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_DIANZHANG_SHOUJIHAO", "店长手机号：", 0, "ShopownerPhone", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_REMARK", "备注：", 0, "Remark", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_ADDRESS", "地址：", 0, "BranchAddress", paramValue = customer.address, colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_JINDU", "经度：", 0, "Longitude", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_WEINDU", "纬度：", 0, "Latitude", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_KEHU_LEIXING", "客户类型：", 1, "AttributeId", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_CHECK_TOC", "是否Toc：", 4, "IsToc", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_CHECK_FAXIAOXI", "是否发信息：", 4, "SendMessage", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_CHECK_BENGDI", "是否本地：", 4, "IsTocBenD", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_CHECK_GONGKAI", "是否公开：", 4, "ISPublic", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_SHANGQUAN", "商圈：", 1, "BusinessCirclesId", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_DIANPU_LEIXING", "店铺类型：", 1, "POSTypeCode", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_MIANJI", "面积：", 0, "Area", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_PINPAI_GUISHU", "品牌归属：", 1, "PinPMBelong", colCount = 1))
            // Date items carry the format that onDateItemClicked uses both to parse the shown
            // value and to write the picked date.
            add(EditableItem("FILTER_ITEM_KEY_DATE_START_TIME", "开店日期：", 3, "ShopDate", dateFormat = "yyyy/MM/dd", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_DATE_END_TIME", "闭店日期：", 3, "DisableTime", dateFormat = "yyyy/MM/dd", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_RENYUAN_GONGZIBI", "人员工资比：", 0, "WagesZB", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_RENYUAN_SHULIANG", "人员数量：", 0, "Number", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED))
            add(EditableItem("FILTER_ITEM_KEY_DATE_HETONG_KAISHIRIQI", "合同开始日期：", 3, "ContractDate", dateFormat = "yyyy/MM/dd", colCount = 2))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_HETONG_KAISHIRIQI", "合同年限：", 0, "ContractPeriod", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_ZHUANGRANGFEI", "转让费(/年)：", 0, "TransferFee", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_FANGZU", "房租(%)：", 0, "MonthlyRent", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_KOULV", "扣率(%)：", 0, "RateLv", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_SHANGCHENGPUFEIYONGLV", "商城铺费用率(%)：", 0, "ShopCostLv", inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, colCount = 2))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_KUCUNLV", "库存率(%)：", 0, "StockLv", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_KUCUNCANZHILV", "库存残值率(%)：", 0, "StockResidualLv", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_SHUIDIAN", "税点(%)：", 0, "TaxPoint", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_MEIPINMI_ZHUANGXIUFEI", "每平米装修费：", 0, "SquareRtCosts", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_KOU_ZHUANGXIUFEI", "扣装修费：", 0, "SubtractRtCosts", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_SELECT_TUOGUAN_LEIXING", "托管类型：", 1, "HostingTypeCode", colCount = 1))
            add(EditableItem("FILTER_ITEM_KEY_INPUT_TUOGUAN_BILI", "托管比例(%)：", 0, "SettlementRatio", colCount = 1, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
        }
        // activeFilterItems becomes a second list holding the same items; activeFilterItemCount
        // reports its size.
        activeFilterItems.clear()
        activeFilterItems.addAll(filterItemList)
    }

    /**
     * Must be at least the largest colCount used (2), or the span lookup would ask for more spans
     * than the grid has.
     */
    private fun columnCount() = 2
}
