/*
 * Shows one e-commerce style record as a scrollable list of title and value rows, and opens an
 * editor for each field. The editor is a shared selector, a text input dialog or a DialogTime
 * picker, each built with its own listener object. onStart reads the record id and calls
 * searchStyle. searchStyle runs a loader off the main thread, then refreshes the bottom button,
 * the error menu item and the list from mModel. The bottom button either runs save or starts a
 * remark-error call, depending on completeState. save flattens mModel into an ordered field map,
 * sends it in the background and reloads. Code-to-name lookups use companion maps that are filled
 * once from EcommerceDataRes.
 */
package com.obnevio.erp.ui.ecommerce

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import java.text.SimpleDateFormat
import java.util.Locale

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Rows are rendered straight from mModel when they are bound. A change to mModel only shows after
 * the adapter is notified or searchStyle runs again.
 */
class UiEcommerceEditStyle : BaseFragment() {

    /**
     * Formats and parses the times shown in date rows. The seconds part is the literal text 00
     * rather than a pattern letter, so parsing expects those two characters and every formatted
     * time shows zero seconds. SimpleDateFormat keeps mutable state; every use of it in this file
     * is on the main thread.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
    /**
     * Record id taken from the KEY_ID argument; it stays -1 when the argument is missing. It is
     * also passed on to the error screen.
     */
    var mId = -1
    /**
     * Current record. It starts as a default instance so rows can bind before the first load
     * finishes. Its completeState decides the bottom button label, the button's click action and
     * whether the error menu item is visible.
     */
    var mModel = StyleModelDetail()
    /**
     * Which title list is showing: SHOW_ALL (true) means every title, SHOW_SOME (false) means only
     * the keys listed in updateSub. It is flipped by the eye menu item.
     */
    var mShow = SHOW_ALL
    /**
     * A single selector instance is reused for every pick-list row. Each tap replaces its items
     * and its listener before showing it, so only the listener of the most recently tapped row
     * receives a pick.
     */
    private val selector = SelectorFragment()

    /**
     * Rows the adapter actually shows: either a copy of titlePairs or the updateSub subset. The
     * adapter indexes into this list by position, so every change to it is followed by
     * notifyDataSetChanged on the main thread.
     */
    val tempTitlePairs = arrayListOf<Pair<String, String>>()  //显示列表
    /**
     * Full title list, filled once by initTitle after the first load. Later loads skip initTitle
     * because the list is no longer empty, which keeps titles from being appended twice.
     */
    val titlePairs = arrayListOf<Pair<String, String>>()      //总列表

    /**
     * Options menu captured in onCreateOptionsMenu. It is null until the menu exists, and in that
     * case initButton leaves the error item untouched.
     */
    var mMenu: Menu? = null

    /**
     * The companion maps are shared by every instance, so each one is filled only while it is
     * empty: the first fragment constructed copies the data and later ones skip the copy. Each map
     * turns a code (pair.first) into its display name (pair.second). When a source list repeats a
     * code, the later pair overwrites the earlier one.
     */
    init {
        if (titleMap.isEmpty()) EcommerceDataRes.title.forEach {
            titleMap[it.first] = it.second
        }
        if (productionAbnormalFeedbackMap.isEmpty()) EcommerceDataRes.productionAbnormalFeedback.forEach {
            productionAbnormalFeedbackMap[it.first] = it.second
        }
        if (ynMap.isEmpty()) EcommerceDataRes.YN.forEach {
            ynMap[it.first] = it.second
        }
        if (jxsMap.isEmpty()) EcommerceDataRes.JXS.forEach {
            jxsMap[it.first] = it.second
        }
        if (brandMap.isEmpty()) EcommerceDataRes.branch.forEach {
            brandMap[it.first] = it.second
        }
        if (seasonMap.isEmpty()) EcommerceDataRes.season.forEach {
            seasonMap[it.first] = it.second
        }
        if (typeMap.isEmpty()) EcommerceDataRes.type.forEach {
            typeMap[it.first] = it.second
        }
        if (attrMap.isEmpty()) EcommerceDataRes.attr.forEach {
            attrMap[it.first] = it.second
        }
        if (colorMap.isEmpty()) EcommerceDataRes.color.forEach {
            colorMap[it.first] = it.second
        }
        if (currentStateMap.isEmpty()) EcommerceDataRes.currentState.forEach {
            currentStateMap[it.first] = it.second
        }
        if (boduanMap.isEmpty()) EcommerceDataRes.boduan.forEach {
            boduanMap[it.first] = it.second
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, and the eye and error items never appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_ecommerce_edit_style, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh reloads the record through the same path onStart uses.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            searchStyle()
        }
        // The adapter reads tempTitlePairs, which stays empty until the first load completes, so
        // the list starts blank.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = EditItemAdapter()
        // Runs before any load, so the button first reflects the default model and is corrected
        // once searchStyle finishes.
        initButton()
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            // The action is chosen from completeState at the moment of the click, which matches
            // the label initButton set. State 1 saves the record, state 2 asks for a note to clear
            // the abnormal state, and any other value does nothing; the button is hidden in those
            // states anyway.
            when (mModel.completeState) {
                "1" -> {
                    save()
                }
                "2" -> {
                    remarkError()
                }
            }
        }
    }

    //按钮状态
    fun initButton() {
        // Maps completeState to the bottom button. State 1 shows the save label and state 2 shows
        // the clear-abnormal label. State 3, any other value and null all hide the button and
        // blank its text. Called after every load so the button follows the freshly loaded state.
        when (mModel.completeState) {
            "1" -> {
                requireView().findViewById<Button>(R.id.button)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.button)?.text = "保存"
            }
            "2" -> {
                requireView().findViewById<Button>(R.id.button)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.button)?.text = "解除异常"
            }
            "3" -> {
                requireView().findViewById<Button>(R.id.button)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.button)?.text = ""
            }
            else -> {
                requireView().findViewById<Button>(R.id.button)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.button)?.text = ""
            }
        }
        // The mark-error item is hidden while the record is already in state 2 and shown
        // otherwise. Before the menu exists this line does nothing, and onOptionsItemSelected
        // repeats the state-2 check.
        mMenu?.findItem(R.id.menu_error)?.isVisible = mModel.completeState != "2"
    }

    //获取id
    override fun onStart() {
        super.onStart()
        // Re-read on every onStart, so returning from the error screen also reloads the record. A
        // missing argument or missing Bundle gives -1.
        mId = getArguments()?.getInt("KEY_ID", -1) ?: -1
        // Reloads each time the fragment becomes visible again, not only when it is first created.
        searchStyle()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first removes items already present in the menu, so only this fragment's menu
        // resource is shown.
        menu?.clear()
        inflater?.inflate(R.menu.menu_ecommerce_edit, menu)
        // Kept so initButton can change the error item's visibility after each load.
        this.mMenu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_eye -> {
                // Switching to the subset view. Keys come from the comma-separated updateSub
                // string, in its order, and only keys found in titleMap become rows. Example:
                // updateSub "Color,Foo,PingPM" gives a Color row and then a PingPM row when Foo is
                // not a title key. A null updateSub is split as "", which yields a single empty
                // key.
                if (mShow == SHOW_ALL) {
                    mShow = SHOW_SOME
                    tempTitlePairs.clear()
                    (mModel.updateSub ?: "").split(",").forEach { key ->
                        if (titleMap.containsKey(key)) {
                            tempTitlePairs.add(Pair(key, titleMap[key] ?: ""))
                        }
                    }
                    // The adapter reads tempTitlePairs directly, so the whole list is redrawn
                    // after the list is rebuilt.
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    // The icon shows the new mode: grey while only the subset is listed, blue
                    // (below) while every row is listed.
                    item.icon = ContextCompat.getDrawable(getContext()!!, R.drawable.ic_eye_grey_24dp)
                } else {
                    mShow = SHOW_ALL
                    tempTitlePairs.clear()
                    // Restores every title. titlePairs is empty before the first load completes,
                    // so toggling back at that point shows nothing.
                    tempTitlePairs.addAll(titlePairs)
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    item.icon = ContextCompat.getDrawable(getContext()!!, R.drawable.ic_eye_blue_24dp)
                }
                return true
            }
            R.id.menu_error -> {
                // Repeats the state check that initButton uses to hide this item, in case the item
                // is still visible.
                if ("2" == mModel.completeState) {
                    getContext()?.let {
                        Toast.makeText(it, "数据已经为异常状态", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Starts the error screen with the same id. When the user returns, onStart
                    // reloads, so the new state appears without a manual refresh.
                    startActivity(IntentHelper.startFragment(getContext(), bundleOf("KEY_ID" to mId), UiEcommerceError::class.java.name, "标记异常"))
                }
                return true
            }
        }
        // Items other than the two above go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the shared selector as a child fragment with no tag. Callers set its items and its
     * listener before calling this.
     */
    private fun showSelectStorage() {
        selector.show(childFragmentManager, null)
    }

    private fun searchStyle() {
        // The spinner stays on until the UI-thread block below turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        doAsync {
            // The loader receives this fragment and the async context and runs on the background
            // thread. The list and the button are not touched until the uiThread block below.
            UiEcommerceEditStyleSearchStyle(this@UiEcommerceEditStyle)(this)
            uiThread {
                // The view may be gone by the time the load ends, for example after the user has
                // left the screen. requireView would throw without this check.
                if (view == null) return@uiThread
                // Titles are built once. Later reloads keep both lists, including any subset the
                // eye toggle chose.
                if (titlePairs.isEmpty()) initTitle()
                // The button and the error menu item follow the freshly loaded completeState.
                initButton()
                requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
            }
        }
    }

    private fun remarkError() {
        // Multi-line text dialog with an empty starting value. The callback's argument is handed
        // to the remark-error call.
        AlertDialogUtils.showInputDialog(getContext()!!, "解除异常", "解除说明", "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) {
            UiEcommerceEditStyleRemarkError(this)(it)
            // Reloads right after the remark-error call so the list and the button show the
            // resulting state.
            searchStyle()
        }
    }

    private fun save() {
        // Insertion-ordered map, so fields are passed on in the order written below. Every value
        // is a string, and a null model field becomes "", so an unset field is sent as empty text
        // rather than left out.
        val fields = linkedMapOf<String, String>()
        fields["Id"] = mModel.id ?: ""
        fields["PingPM"] = mModel.pingPM ?: ""
        fields["Quarter"] = mModel.quarter ?: ""
        fields["Attribute"] = mModel.attribute ?: ""
        fields["Type"] = mModel.type ?: ""
        fields["ProductStyle"] = mModel.productStyle ?: ""
        fields["Color"] = mModel.color ?: ""
        fields["OrderQuantity"] = mModel.orderQuantity ?: ""
        fields["OperationOrderDate"] = mModel.operationOrderDate ?: ""
        fields["Designer"] = mModel.designer ?: ""
        fields["Band"] = mModel.band ?: ""
        fields["NewDate"] = mModel.newDate ?: ""
        fields["TypeConfirmationTime"] = mModel.typeConfirmationTime ?: ""
        fields["MaterialCode"] = mModel.materialCode ?: ""
        fields["FPrice"] = mModel.fPrice ?: ""
        fields["ProphaseFabricIsTrue"] = mModel.prophaseFabricIsTrue ?: ""
        fields["AdvanceInquiryDate"] = mModel.advanceInquiryDate ?: ""
        fields["SampleCompletionTime"] = mModel.sampleCompletionTime ?: ""
        fields["SampleReport"] = mModel.sampleReport ?: ""
        fields["ProcessingFactory"] = mModel.processingFactory ?: ""
        fields["ContractPeriod"] = mModel.contractPeriod ?: ""
        // QC, JYSFabricCycle and IsDelay read model properties whose names do not follow the camel
        // case of the rest. The map keys on the left are what the save call receives.
        fields["QC"] = mModel.QC ?: ""
        fields["SampleArrivalTime"] = mModel.sampleArrivalTime ?: ""
        fields["ColorConfirmationTime"] = mModel.colorConfirmationTime ?: ""
        fields["FabricConfirmationTime"] = mModel.fabricConfirmationTime ?: ""
        fields["JYSFabricCycle"] = mModel.JYSFabricCycle ?: ""
        fields["FabricDeliveryTime"] = mModel.fabricDeliveryTime ?: ""
        fields["FabricAbnormalFeedback"] = mModel.fabricAbnormalFeedback ?: ""
        fields["PlanQtTime"] = mModel.planQtTime ?: ""
        fields["ActualQtTime"] = mModel.actualQtTime ?: ""
        fields["CausesAbnormal"] = mModel.causesAbnormal ?: ""
        fields["DiscretionaryNumber"] = mModel.discretionaryNumber ?: ""
        fields["WorkshopYSxTime"] = mModel.workshopYSxTime ?: ""
        fields["WorkshopYXxTime"] = mModel.workshopYXxTime ?: ""
        fields["StorageYTime"] = mModel.storageYTime ?: ""
        fields["StorageYCompleteTime"] = mModel.storageYCompleteTime ?: ""
        fields["WorkshopSxTime"] = mModel.workshopSxTime ?: ""
        fields["WorkshopXxTime"] = mModel.workshopXxTime ?: ""
        fields["IsDelay"] = mModel.IsDelay ?: ""
        fields["ProductionAbnormalFeedback"] = mModel.productionAbnormalFeedback ?: ""
        fields["DocumentaryRegister"] = mModel.documentaryRegister ?: ""
        fields["InboundAppointment"] = mModel.inboundAppointment ?: ""
        fields["ActualQuantity"] = mModel.actualQuantity ?: ""
        // 44 keys in total. A new editable field needs a line here as well as a row branch,
        // otherwise this method never sends it.
        fields["CurrentState"] = mModel.currentState ?: ""
        // The spinner is cleared in the UI-thread block once the save call returns.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        doAsync {
            // The save call runs off the main thread. The map was filled on the main thread
            // beforehand, so edits to mModel made after this point do not change what is sent.
            UiEcommerceEditStyleSave(this@UiEcommerceEditStyle, fields)(this)
            uiThread {
                // Same guard as in searchStyle: the fragment may have lost its view while the save
                // was running.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                // Reloads after saving so the screen shows the record as loaded again, including
                // any new completeState and button.
                searchStyle()
            }
        }
    }

    /**
     * Called only while titlePairs is empty. Calling it again would append a second copy of every
     * title to both lists.
     */
    fun initTitle() {
        titlePairs.addAll(EcommerceDataRes.title)
        tempTitlePairs.addAll(titlePairs)
    }

    /**
     * Row holder. Its rendering and click handling read the fragment's mModel, tempTitlePairs, sdf
     * and selector directly.
     */
    inner class EditItemHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_content: TextView = itemView.findViewById(R.id.tv_content)
        val ll_lay: LinearLayoutCompat = itemView.findViewById(R.id.ll_lay)
        /**
         * The outer fragment, exposed as a property so code that holds only the holder can reach
         * it.
         */
        val editStyle = this@UiEcommerceEditStyle
        fun bindData() {
            // Looks the row up by adapterPosition, an index into tempTitlePairs, which is the same
            // list getItemCount sizes.
            val pair = tempTitlePairs[adapterPosition]
            initItem(pair)
            // A new click listener is attached on every bind, so a recycled view always opens the
            // editor for the row it currently shows.
            itemView.setOnClickListener(TitleClickListener(this, pair))
            // The row container is enabled only when its key appears in the comma-separated
            // updateSub list. Example: updateSub "Color,QC" enables only the Color and QC rows. A
            // null updateSub becomes a list holding just "", so no non-empty key matches.
            ll_lay.isEnabled = (mModel?.updateSub?.split(",") ?: listOf("")).contains(pair.first)
        }

        /**
         * Null content is shown as empty text, so a recycled view does not keep the previous row's
         * value in these two fields.
         */
        private fun setItemText(title: String?, content: String?) {
            tv_title.text = title
            tv_content.text = content ?: ""
        }

        /**
         * Chooses how each field's value is displayed. Brand, season, attribute, type, color and
         * band codes go through a companion map and fall back to the raw code when the code is
         * unknown. The yes/no, cycle and production-feedback fields fall back to empty text
         * instead. Plain fields are shown as stored.
         */
        private fun initItem(titlePair: Pair<String, String>) {
            when (titlePair.first) {
                /**
                 * PingPM	字符串	品牌
                 */
                "PingPM" -> {
                    // Example: a code present in brandMap is shown by its name; a code missing
                    // from the map, or null, is passed through unchanged.
                    setItemText(titlePair.second, brandMap[mModel.pingPM] ?: mModel.pingPM)
                }
                /**
                 * Quarter	字符串	季度
                 */
                "Quarter" -> {
                    setItemText(titlePair.second, seasonMap[mModel.quarter] ?: mModel.quarter)
                }
                /**
                 * Attribute	字符串	属性
                 * EcommerceDataRes#attr
                 */
                "Attribute" -> {
                    setItemText(titlePair.second, attrMap[mModel.attribute] ?: mModel.attribute)
                }
                /**
                 * Type	字符串	类型
                 */
                "Type" -> {
                    setItemText(titlePair.second, typeMap[mModel.type] ?: mModel.type)
                }
                /**
                 * ProductStyle	字符串	款号
                 */
                "ProductStyle" -> {
                    setItemText(titlePair.second, mModel.productStyle)
                }
                /**
                 * Color	字符串	颜色
                 */
                "Color" -> {
                    setItemText(titlePair.second, colorMap[mModel.color] ?: mModel.color)
                }
                /**
                 * OrderQuantity	字符串	下单量
                 */
                "OrderQuantity" -> {
                    setItemText(titlePair.second, mModel.orderQuantity)
                }
                /**
                 * OperationOrderDate	字符串	操作的下单时间
                 */
                "OperationOrderDate" -> {
                    setItemText(titlePair.second, mModel.operationOrderDate)
                }
                /**
                 * Designer	字符串	设计师
                 */
                "Designer" -> {
                    // Designer holds a user key, with null treated as "". The text shown is the
                    // cName of the user record that DBHelper returns for that key.
                    setItemText(titlePair.second, DBHelper.instance.getUserInfo(mModel.designer ?: "").cName)
                }
                /**
                 * band	字符串	波段
                 */
                "band" -> {
                    setItemText(titlePair.second, boduanMap[mModel.band] ?: mModel.band)
                }
                /**
                 * NewDate	字符串	上新时间
                 */
                "NewDate" -> {
                    setItemText(titlePair.second, mModel.newDate)
                }
                /**
                 * TypeConfirmationTime	字符串	款式确认时间(类型)
                 */
                "TypeConfirmationTime" -> {
                    setItemText(titlePair.second, mModel.typeConfirmationTime)
                }
                /**
                 * MaterialCode	字符串	面料品号
                 */
                "MaterialCode" -> {
                    setItemText(titlePair.second, mModel.materialCode)
                }
                /**
                 * FPrice	字符串	吊牌价
                 */
                "FPrice" -> {
                    setItemText(titlePair.second, mModel.fPrice)
                }
                /**
                 * ProphaseFabricIsTrue	字符串	是否有先行面料
                 */
                "ProphaseFabricIsTrue" -> {
                    // Unknown or null codes show empty text here, unlike the brand and season
                    // rows, which fall back to the raw code.
                    setItemText(titlePair.second, ynMap[mModel.prophaseFabricIsTrue] ?: "")
                }
                /**
                 * AdvanceInquiryDate	字符串	询价日期
                 */
                "AdvanceInquiryDate" -> {
                    setItemText(titlePair.second, mModel.advanceInquiryDate)
                }
                /**
                 * SampleCompletionTime	字符串	样板完成时间
                 */
                "SampleCompletionTime" -> {
                    setItemText(titlePair.second, mModel.sampleCompletionTime)
                }
                /**
                 * SampleReport	字符串	样衣速报
                 */
                "SampleReport" -> {
                    setItemText(titlePair.second, mModel.sampleReport)
                }
                /**
                 * ProcessingFactory	字符串	加工厂
                 */
                "ProcessingFactory" -> {
                    setItemText(titlePair.second, mModel.processingFactory)
                }
                /**
                 * ContractPeriod	字符串	合约期
                 */
                "ContractPeriod" -> {
                    setItemText(titlePair.second, mModel.contractPeriod)
                }
                /**
                 * QC	字符串	QC
                 */
                "QC" -> {
                    setItemText(titlePair.second, mModel.QC)
                }
                /**
                 * SampleArrivalTime	字符串	样衣到货时间
                 */
                "SampleArrivalTime" -> {
                    setItemText(titlePair.second, mModel.sampleArrivalTime)
                }
                /**
                 * ColorConfirmationTime	字符串	庄核色确认时间
                 */
                "ColorConfirmationTime" -> {
                    setItemText(titlePair.second, mModel.colorConfirmationTime)
                }
                /**
                 * FabricConfirmationTime	字符串	面料确认时间
                 */
                "FabricConfirmationTime" -> {
                    setItemText(titlePair.second, mModel.fabricConfirmationTime)
                }
                /**
                 * JYSFabricCycle	字符串	加缩水面料周期
                 */
                "JYSFabricCycle" -> {
                    // Cycle codes are looked up in jxsMap; a code missing from the map shows as
                    // empty text.
                    setItemText(titlePair.second, jxsMap[mModel.JYSFabricCycle] ?: "")
                }
                /**
                 * FabricDeliveryTime	字符串	面料交货时间
                 */
                "FabricDeliveryTime" -> {
                    setItemText(titlePair.second, mModel.fabricDeliveryTime)
                }
                /**
                 * FabricAbnormalFeedback	字符串	面料异常反馈
                 */
                "FabricAbnormalFeedback" -> {
                    setItemText(titlePair.second, mModel.fabricAbnormalFeedback)
                }
                /**
                 * PlanQtTime	字符串	计划QT时间
                 */
                "PlanQtTime" -> {
                    setItemText(titlePair.second, mModel.planQtTime)
                }
                /**
                 * ActualQtTime	字符串	实际QT时间
                 */
                "ActualQtTime" -> {
                    setItemText(titlePair.second, mModel.actualQtTime)
                }
                /**
                 * CausesAbnormal	字符串	辅料异常原因
                 */
                "CausesAbnormal" -> {
                    setItemText(titlePair.second, mModel.causesAbnormal)
                }
                /**
                 * DiscretionaryNumber	字符串	已裁数
                 */
                "DiscretionaryNumber" -> {
                    setItemText(titlePair.second, mModel.discretionaryNumber)
                }
                /**
                 * WorkshopYSxTime	字符串	车间原上线时间
                 */
                "WorkshopYSxTime" -> {
                    setItemText(titlePair.second, mModel.workshopYSxTime)
                }
                /**
                 * WorkshopYXxTime	字符串	车间原下线时间
                 */
                "WorkshopYXxTime" -> {
                    setItemText(titlePair.second, mModel.workshopYXxTime)
                }
                /**
                 * StorageYTime	字符串	仓移仓时间
                 */
                "StorageYTime" -> {
                    setItemText(titlePair.second, mModel.storageYTime)
                }
                /**
                 * StorageYCompleteTime	字符串	仓移仓完成时间
                 */
                "StorageYCompleteTime" -> {
                    setItemText(titlePair.second, mModel.storageYCompleteTime)
                }
                /**
                 * WorkshopSxTime	字符串	车间上线时间
                 */
                "WorkshopSxTime" -> {
                    setItemText(titlePair.second, mModel.workshopSxTime)
                }
                /**
                 * WorkshopXxTime	字符串	车间下线时间
                 */
                "WorkshopXxTime" -> {
                    setItemText(titlePair.second, mModel.workshopXxTime)
                }
                /**
                 * IsDelay	字符串	是否延期
                 */
                "IsDelay" -> {
                    setItemText(titlePair.second, ynMap[mModel.IsDelay] ?: "")
                }
                /**
                 * ProductionAbnormalFeedback	字符串	生产异常反馈
                 */
                "ProductionAbnormalFeedback" -> {
                    // A feedback code missing from productionAbnormalFeedbackMap shows as empty
                    // text.
                    setItemText(titlePair.second, productionAbnormalFeedbackMap[mModel.productionAbnormalFeedback] ?: "")
                }
                /**
                 * DocumentaryRegister	字符串	跟单查货数据登记
                 */
                "DocumentaryRegister" -> {
                    setItemText(titlePair.second, mModel.documentaryRegister)
                }
                /**
                 * InboundAppointment	字符串	入库预约
                 */
                "InboundAppointment" -> {
                    setItemText(titlePair.second, mModel.inboundAppointment)
                }
                /**
                 * ActualQuantity	字符串	实际入库量
                 */
                "ActualQuantity" -> {
                    setItemText(titlePair.second, mModel.actualQuantity)
                }
                /**
                 * CurrentState	字符串	款式状态
                 */
                "CurrentState" -> {
                    // A missing or null code makes the lookup return null, and setItemText shows
                    // that as empty text.
                    setItemText(titlePair.second, currentStateMap[mModel.currentState])
                }
            }
        }

        /**
         * Opens the editor for the clicked row. Pick lists store the code and show the name. Text
         * dialogs store the typed text. Date dialogs store the confirmed time.
         */
        fun itemClick(
            pair: Pair<String, String>
        ) {
            // Text dialogs are pre-filled with the current model value, or empty when it is null.
            // Date pickers are seeded with the time parsed from the row's displayed text.
            when (pair.first) {
                "PingPM" -> {
                    // Each option wraps a code and name pair and starts unselected, whatever the
                    // row's current value is.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.branch).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // Items and listener are replaced before showing, because the same selector
                    // instance serves every pick-list row.
                    selector.setItemModels(list)
                    selector.setListener(PingPmListener(this))
                    showSelectStorage()
                }
                "Quarter" -> {
                    // Season options come from EcommerceDataRes.season, the same list seasonMap
                    // was filled from, so any code picked here has a name when the row is redrawn.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.season).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    selector.setItemModels(list)
                    selector.setListener(EditItemHolderQuarterSelected(this))
                    showSelectStorage()
                }
                "Attribute" -> {
                    // Attribute options come from EcommerceDataRes.attr, the source of attrMap, so
                    // a picked code is displayed by its name.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.attr).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    selector.setItemModels(list)
                    selector.setListener(EditItemHolderAttributeSelected(this))
                    showSelectStorage()
                }
                "Type" -> {
                    // Type options come from EcommerceDataRes.type, the source of typeMap.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.type).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    selector.setItemModels(list)
                    selector.setListener(EditItemHolderTypeSelected(this))
                    showSelectStorage()
                }
                "ProductStyle" -> {
                    // The dialog starts from the current style number, and its result goes to a
                    // listener built with this holder.
                    AlertDialogUtils.showInputDialog(getContext()!!, "款号", "款号", mModel.productStyle ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderProductStyleInput(this))
                }
                "Color" -> {
                    // Color options come from EcommerceDataRes.color, the source of colorMap.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.color).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    selector.setItemModels(list)
                    selector.setListener(ColorSelectListener(this))
                    showSelectStorage()
                }
                "OrderQuantity" -> {
                    AlertDialogUtils.showInputDialog(getContext()!!, "下单量", "下单量", mModel.orderQuantity ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, OrderQuantityListener(this))
                }
                "OperationOrderDate" -> {
                    // The picker is seeded from the row's displayed text, not from mModel, so only
                    // text in the sdf format round-trips into the picker.
                    val text = tv_content.text.toString()
                    // Fallback value: the current time is used when the text is empty or does not
                    // parse.
                    var date = System.currentTimeMillis()
                    try {
                        // trim removes surrounding spaces. parse reads from the start of the
                        // string, so extra text after the seconds is ignored, while text that does
                        // not start in the expected format throws and is caught below.
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    // The listener is built with both this holder and the dialog.
                    dialog.setListener(OperationOrderDateListener(this, dialog))
                    val arg = Bundle()
                    // The seed time is passed as epoch milliseconds under the time key.
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    // Shown as a child of this fragment with the tag "show"; every date row uses
                    // the same tag.
                    dialog.show(childFragmentManager, "show")
                }
                "Designer" -> {
                }
                "band" -> {
                    // Band options come from EcommerceDataRes.boduan, the source of boduanMap.
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.boduan).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    selector.setItemModels(list)
                    selector.setListener(BandSelectListener(this))
                    showSelectStorage()
                }
                "NewDate" -> {
                    //上新时间
                    val text = tv_content.text.toString()
                    // Same seeding as the order date: the row text is parsed, with the current
                    // time used when parsing fails.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(NewDateListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "TypeConfirmationTime" -> {
                    //款式确认时间(类型)
                    val text = tv_content.text.toString()
                    // Current time unless the displayed confirmation time parses.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(TypeConfirmationTimeListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "MaterialCode" -> {
                    //面料品号
                    AlertDialogUtils.showInputDialog(getContext()!!, "面料编号", "面料编号", mModel.materialCode ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, MaterialCodeListener(this))
                }
                "FPrice" -> {
                    //吊牌价
                    AlertDialogUtils.showInputDialog(getContext()!!, "吊牌价", "吊牌价", mModel.fPrice ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, FPriceListener(this))
                }
                "ProphaseFabricIsTrue" -> {
                    //是否有先行面料
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.YN).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // Yes/no options, also used by the IsDelay row. After a pick the row shows the
                    // name through ynMap, or empty text for an unknown code.
                    selector.setItemModels(list)
                    selector.setListener(ProphaseFabricListener(this))
                    showSelectStorage()
                }
                "AdvanceInquiryDate" -> {
                    //询价日期
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(AdvanceInquiryDateListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "SampleCompletionTime" -> {
                    //样板完成时间
                    val text = tv_content.text.toString()
                    // Same parse-or-now seeding as the other date rows.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(SampleCompletionTimeListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "SampleReport" -> {
                    //样衣速报
                    val text = tv_content.text.toString()
                    // This row opens a date picker rather than a text dialog, seeded the same way
                    // as the other date rows.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(SampleReportListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "ProcessingFactory" -> {
                    //加工厂
                    AlertDialogUtils.showInputDialog(getContext()!!, "加工厂", "加工厂", mModel.processingFactory ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, ProcessingFactoryListener(this))
                }
                "ContractPeriod" -> {
                    //合约期
                    val text = tv_content.text.toString()
                    // Current time unless the displayed contract period parses in the sdf format.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(ContractPeriodListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "QC" -> {
                    //QC
                    AlertDialogUtils.showInputDialog(getContext()!!, "QC", "QC", mModel.QC ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, QcListener(this))
                }
                "SampleArrivalTime" -> {
                    //样衣到货时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(SampleArrivalTimeListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "ColorConfirmationTime" -> {
                    //庄核色确认时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(ColorConfirmationTimeListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "FabricConfirmationTime" -> {
                    //面料确认时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(FabricConfirmationTimeListener(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "JYSFabricCycle" -> {
                    //加缩水面料周期
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.JXS).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // Cycle options come from EcommerceDataRes.JXS, the source of jxsMap.
                    selector.setItemModels(list)
                    selector.setListener(JysFabricCycleListener(this))
                    showSelectStorage()
                }
                "FabricDeliveryTime" -> {
                    //面料交货时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    // The listener is built with the dialog as well as this holder, as in every
                    // date row.
                    dialog.setListener(EditItemHolderFabricDeliveryTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "FabricAbnormalFeedback" -> {
                    //面料异常反馈
                    AlertDialogUtils.showInputDialog(getContext()!!, "面料异常反馈", "面料异常反馈", mModel.fabricAbnormalFeedback ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderFabricAbnormalFeedbackInput(this))
                }
                "PlanQtTime" -> {
                    //计划QT时间
                    val text = tv_content.text.toString()
                    // Seeded from the displayed planned time, or the current time when that text
                    // does not parse.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderPlanQtTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "ActualQtTime" -> {
                    //实际QT时间
                    val text = tv_content.text.toString()
                    // Seeded from the displayed actual time, or the current time when that text
                    // does not parse.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderActualQtTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "CausesAbnormal" -> {
                    //辅料异常原因
                    AlertDialogUtils.showInputDialog(getContext()!!, "辅料异常原因", "辅料异常原因", mModel.causesAbnormal ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderCausesAbnormalInput(this))
                }
                "DiscretionaryNumber" -> {
                    //已裁数
                    AlertDialogUtils.showInputDialog(getContext()!!, "已裁数", "已裁数", mModel.discretionaryNumber ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderDiscretionaryNumberInput(this))
                }
                "WorkshopYSxTime" -> {
                    //车间原上线时间
                    val text = tv_content.text.toString()
                    // Workshop and storage time rows share this parse-or-now seeding.
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderWorkshopYSxTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "WorkshopYXxTime" -> {
                    //车间原下线时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderWorkshopYXxTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "StorageYTime" -> {
                    //仓移仓时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderStorageYTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "StorageYCompleteTime" -> {
                    //仓移仓完成时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderStorageYCompleteTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "WorkshopSxTime" -> {
                    //车间上线时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderWorkshopSxTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "WorkshopXxTime" -> {
                    //车间下线时间
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    try {
                        date = sdf.parse(text.trim()).time
                    } catch (ex: Exception) {
                    }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderWorkshopXxTimeOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "IsDelay" -> {
                    //是否延期
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.YN).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // Uses the same yes/no list as ProphaseFabricIsTrue, rendered through ynMap.
                    selector.setItemModels(list)
                    selector.setListener(EditItemHolderIsDelaySelected(this))
                    showSelectStorage()
                }
                "ProductionAbnormalFeedback" -> {
                    //生产异常反馈
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.productionAbnormalFeedback).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // Feedback options come from EcommerceDataRes.productionAbnormalFeedback, the
                    // source of productionAbnormalFeedbackMap.
                    selector.setItemModels(list)
                    selector.setListener(EditItemHolderProductionAbnormalFeedbackSelected(this))
                    showSelectStorage()
                }
                "DocumentaryRegister" -> {
                    //跟单查货数据登记
                    AlertDialogUtils.showInputDialog(getContext()!!, "跟单查货数据登记", "跟单查货数据登记", mModel.documentaryRegister ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderDocumentaryRegisterInput(this))
                }
                "InboundAppointment" -> {
                    //入库预约
                    val text = tv_content.text.toString()
                    var date = System.currentTimeMillis()
                    // Unlike the other date rows, blank text skips parsing. The result is the same
                    // current-time fallback, only without a thrown and caught exception.
                    if (!TextUtils.isEmpty(text.trim()))
                        try {
                            date = sdf.parse(text.trim()).time
                        } catch (ex: Exception) {
                        }
                    val dialog = DialogTime()
                    dialog.setListener(EditItemHolderInboundAppointmentOk(this, dialog))
                    val arg = Bundle()
                    arg.putLong("time", date)
                    dialog.setArguments(arg)
                    dialog.show(childFragmentManager, "show")
                }
                "ActualQuantity" -> {
                    //实际入库量
                    AlertDialogUtils.showInputDialog(getContext()!!, "实际入库量", "实际入库量", mModel.actualQuantity ?: "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, EditItemHolderActualQuantityInput(this))

                }
                "CurrentState" -> {
                    //当前款式状态
                    val list = arrayListOf<SelectorItemModel<*>>()
                    (EcommerceDataRes.currentState).forEach { pair ->
                        list.add(SelectorItemModel<SelectableItem>(CodeNamePair(pair.first, pair.second), false))
                    }
                    // State options come from EcommerceDataRes.currentState, the source of
                    // currentStateMap.
                    selector.setItemModels(list)
                    selector.setListener(CurrentStateListener(this))
                    showSelectStorage()
                }
            }
        }
    }

    /**
     * Adapter over tempTitlePairs. It holds no data of its own, so it is notified whenever
     * tempTitlePairs or mModel changes.
     */
    inner class EditItemAdapter : RecyclerView.Adapter<EditItemHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EditItemHolder {
            // Inflated with the parent for layout parameters but not attached, as RecyclerView
            // expects.
            return EditItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_ecommerce_style_edit, parent, false))
        }

        override fun getItemCount(): Int {
            // Zero until initTitle runs after the first load, or when the subset view finds no
            // matching keys.
            return tempTitlePairs.size
        }

        override fun onBindViewHolder(
            holder: EditItemHolder,
            position: Int
        ) {
            // The holder finds its row through its own adapterPosition rather than the position
            // argument.
            holder.bindData()
        }
    }

    /**
     * Shared by every instance of this fragment for the life of the process.
     */
    companion object {
        /**
         * Mode values compared against mShow: true means every row is shown, false means only the
         * updateSub subset.
         */
        var SHOW_ALL = true
            private set
        val SHOW_SOME = false
        /**
         * Each of these maps turns a code into its display name and is filled once by the init
         * block.
         */
        private val brandMap = mutableMapOf<String, String>()
        /**
         * Title key to label; used only when building the updateSub subset.
         */
        private val titleMap = mutableMapOf<String, String>()
        private val seasonMap = mutableMapOf<String, String>()
        private val typeMap = mutableMapOf<String, String>()
        private val attrMap = mutableMapOf<String, String>()
        private val colorMap = mutableMapOf<String, String>()
        private val boduanMap = mutableMapOf<String, String>()
        /**
         * Shared by the ProphaseFabricIsTrue and IsDelay rows.
         */
        private val ynMap = mutableMapOf<String, String>()
        private val jxsMap = mutableMapOf<String, String>()
        private val currentStateMap = mutableMapOf<String, String>()
        private val productionAbnormalFeedbackMap = mutableMapOf<String, String>()
    }
}
