/*
 * A bottom-sheet dialog where the user sets statistics search filters: a start and end date, one
 * year, one season, and any number of brands and positions. Each choice is written to the
 * companion-object strings and echoed on its button. A single SelectorFragment is reused for every
 * list; each click sets its mode (0 for a single choice, 1 for several), its items and its
 * callback, then shows it. Year, season and brand options come from Brand, Year and Season and
 * become selector items only when a list is still empty. Multi-choice filters are stored as
 * comma-joined codes and turned back into display names.
 */
package com.obnevio.erp.ui.information.design.statistics

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.base.listener.SearchListener
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.Year
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every button in the layout uses this fragment as its click listener, so all interaction passes
 * through onClick.
 */
class DialogStatisticsSearch : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * These lists belong to this instance and are filled lazily, but the selections they describe
     * are kept in the companion object.
     */
    private val listYear = ArrayList<SelectorItemModel<*>>()
    private val listSeason = ArrayList<SelectorItemModel<*>>()
    private val listBrand = ArrayList<SelectorItemModel<*>>()
    /**
     * The position list is built in onCreate with three fixed code/name pairs. It never depends on
     * loaded option data.
     */
    private val listPosition = ArrayList<SelectorItemModel<*>>()
    private var listener: SearchListener? = null
    /**
     * The one shared selector keeps only the most recent callback, so whichever button was clicked
     * last decides which filter the next result updates.
     */
    private val selector = SelectorFragment()

    /**
     * Used only for the default dates below; dates picked in the pickers are formatted with
     * InputItemModel.DATE_FORMAT.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    /**
     * Both date pickers share this calendar, so the start picker's choice also becomes the end
     * picker's initial date.
     */
    private val calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selector.selectMode = 0
        // Guards against adding the three entries twice if onCreate runs again on the same
        // instance.
        if (listPosition.isEmpty()){
            listPosition.add(SelectorItemModel<SelectableItem>(CodeNamePair("design", "设计师"), false))
            listPosition.add(SelectorItemModel<SelectableItem>(CodeNamePair("plate", "制板师"), false))
            listPosition.add(SelectorItemModel<SelectableItem>(CodeNamePair("sample", "样衣工"), false))
        }
    }

    override fun onStart() {
        super.onStart()
        // Each source is fetched only while its code list is empty. Because onViewCreated runs
        // before onStart, the first opening may build labels and lists before these fetches.
        if (Brand.getCodeList().isEmpty()) {
            Brand.getData()
        }
        if (Year.getCodeList().isEmpty()) {
            Year.getData()
        }
        if (Season.getCodeList().isEmpty()) {
            Season.getData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_search_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (TextUtils.isEmpty(params_start_time)){
            // default start date is the first day of the current month
            val date = Date(System.currentTimeMillis())
            val data = sdf.format(date)
            val sb = StringBuilder(data)
            // In a yyyy-MM-dd string the day is the last two characters, so replacing them with
            // "01" turns today's date into the first of the month.
            sb.replace(sb.length-2, sb.length, "01")
            params_start_time = sb.toString()
        }
        // Both dates are filled only when blank. Values in the companion object therefore survive
        // reopening the dialog.
        if (TextUtils.isEmpty(params_end_time)){
            val date = Date(System.currentTimeMillis())
            params_end_time = sdf.format(date)
        }
        view.findViewById<Button>(R.id.btn_start).text = String.format(Locale.CHINESE, "开始日期:%s", params_start_time)
        view.findViewById<Button>(R.id.btn_start).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_end).text = String.format(Locale.CHINESE, "结束日期:%s", params_end_time)
        view.findViewById<Button>(R.id.btn_end).setOnClickListener(this)
        // getSelectedStringMultiple also marks matching brand items as selected, so the selector
        // later opens with them ticked. On a first opening listBrand is still empty, so the label
        // is blank.
        view.findViewById<Button>(R.id.btn_brand).text = String.format(Locale.CHINESE, "品牌：%s", getSelectedStringMultiple(params_brand,listBrand))
        view.findViewById<Button>(R.id.btn_brand).setOnClickListener(this)
        if (listYear.isEmpty()) {
            for (i in Year.getCodeList().indices) {
                // Code and name lists are read by the same index, so they must be aligned; `!!`
                // throws if either holds null at that index.
                listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(Year.getCodeList()[i]!!, Year.getNameList()[i]!!), false))
            }
        }
        if (listSeason.isEmpty()) {
            for (i in Season.getCodeList().indices) {
                listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair(Season.getCodeList()[i]!!, Season.getNameList()[i]!!), false))
            }
        }
        // The stored value is a code, and getSelectedString maps it back to its display name for
        // the label.
        view.findViewById<Button>(R.id.btn_year).text = String.format(Locale.CHINESE, "年份:%s", getSelectedString(params_year,listYear))
        view.findViewById<Button>(R.id.btn_year).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_season).text = String.format(Locale.CHINESE, "季度:%s", getSelectedString(params_season,listSeason))
        view.findViewById<Button>(R.id.btn_season).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_position).text = String.format(Locale.CHINESE, "岗位:%s", getSelectedStringMultiple(params_position,listPosition))
        view.findViewById<Button>(R.id.btn_position).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_search).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_year -> {
                // The list is refilled here if it was still empty when the view was created, for
                // example if Year data was not yet loaded.
                if (listYear.isEmpty()) {
                    for (i in Year.getCodeList().indices) {
                        val code = Year.getCodeList()[i]
                        val name = Year.getNameList()[i]
                        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(code!!, name!!), false))
                    }
                }
                // Clearing the flags makes the single-choice selector open with nothing ticked.
                resetList(listYear)
                selector.selectMode = 0
                selector.setItemModels(listYear)
                selector.setListener { items ->
                    val item = items[0]
                    params_year = item.data.paramValue()
                    requireView().findViewById<Button>(R.id.btn_year).text = String.format(Locale.CHINESE, "年份:%s", item.data.showValue())
                }
                showSelectStorage()
            }
            R.id.btn_season -> {
                if (listSeason.isEmpty()) {
                    for (i in Season.getCodeList().indices) {
                        val code = Season.getCodeList()[i]
                        val name = Season.getNameList()[i]
                        listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair(code!!, name!!), false))
                    }
                }
                resetList(listSeason)
                selector.selectMode = 0
                selector.setItemModels(listSeason)
                selector.setListener { items ->
                    val item = items[0]
                    params_season = item.data.paramValue()
                    requireView().findViewById<Button>(R.id.btn_season).text = String.format(Locale.CHINESE, "季度:%s", item.data.showValue())
                }
                showSelectStorage()
            }
            R.id.btn_brand -> {
                if (listBrand.isEmpty()) {
                    for (i in Brand.getCodeList().indices) {
                        val code = Brand.getCodeList()[i]
                        val name = Brand.getNameList()[i]
                        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair(code!!, name!!), false))
                    }
                }
                // The brand list is not reset, so ticks set by getSelectedStringMultiple stay
                // visible.
                selector.selectMode = 1
                selector.setItemModels(listBrand)
                // Selected codes are joined with commas and the trailing comma is removed. Codes A
                // and B give "A,B"; no selection gives "". The label is then rebuilt from the
                // stored codes.
                selector.setListener { items ->
                    val sb = StringBuilder()
                    for (item in items) {
                        sb.append(item.paramValue).append(",")
                    }
                    if (!TextUtils.isEmpty(sb.toString()))
                        sb.deleteCharAt(sb.length-1)
                    params_brand = sb.toString()
                    requireView().findViewById<Button>(R.id.btn_brand).text = String.format(Locale.CHINESE, "品牌：%s", getSelectedStringMultiple(params_brand,listBrand))
                }
                showSelectStorage()
            }
            R.id.btn_position -> {
                // No lazy fill is needed because listPosition is fixed from onCreate.
                selector.selectMode = 1

                selector.setItemModels(listPosition)
                selector.setListener { items ->
                    val sb = StringBuilder()
                    for (item in items) {
                        sb.append(item.paramValue).append(",")
                    }
                    if (!TextUtils.isEmpty(sb.toString()))
                        sb.deleteCharAt(sb.length-1)
                    params_position = sb.toString()
                    requireView().findViewById<Button>(R.id.btn_position).text = String.format(Locale.CHINESE, "岗位:%s", getSelectedStringMultiple(params_position,listPosition))
                }
                showSelectStorage()
            }
            R.id.btn_start -> {
                // DatePickerDialog and Calendar both count months from zero, so the month passes
                // through unchanged in both directions.
                val dialog = DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener{view, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    params_start_time = InputItemModel.DATE_FORMAT.format(calendar.time)
                    requireView().findViewById<Button>(R.id.btn_start).text = String.format(Locale.CHINESE, "开始日期:%s", params_start_time)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                dialog.show()
            }
            R.id.btn_end -> {
                val dialog = DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener{view, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    params_end_time = InputItemModel.DATE_FORMAT.format(calendar.time)
                    requireView().findViewById<Button>(R.id.btn_end).text = String.format(Locale.CHINESE, "结束日期:%s", params_end_time)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                dialog.show()
            }
            R.id.btn_search -> {
                // Only notifies the listener; the filter values stay in the companion object.
                // Nothing happens if no listener was set.
                listener?.search()
            }
        }
    }
    fun setSearchListener(listener: SearchListener){
        this.listener = listener
    }
    private fun showSelectStorage() {
        // The selector is hosted by this dialog's child fragment manager with no tag.
        selector.show(childFragmentManager, null)
    }

    private fun resetList(list: ArrayList<SelectorItemModel<*>>) {
        for (`val` in list) `val`.isSelected = false
    }

    /**
     * Scans the list and returns the first item whose code equals the stored code. It returns ""
     * when the code is blank or has no match.
     */
    private fun getSelectedString(code: String, list: ArrayList<SelectorItemModel<*>>): String {
        if (TextUtils.isEmpty(code)) return ""
        for (`val` in list) {
            if (code == `val`.paramValue) {
                return `val`.showValue
            }
        }
        return ""
    }
    private fun getSelectedStringMultiple(code: String?, list: ArrayList<SelectorItemModel<*>>): String {
        if (TextUtils.isEmpty(code)) return ""
        val sb = StringBuilder()
        // Splitting "design,sample" gives two codes; dropLastWhile removes empty pieces left by
        // trailing commas.
        val array = code?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        // When the first piece is empty, for example when the string starts with a comma, no names
        // are produced.
        if (TextUtils.isEmpty(array!![0]))
            return ""
        // Codes without a matching item are skipped. The break keeps only the first match for each
        // code, and matches are marked selected without clearing other items.
        for (c in array) {
            for (`val` in list) {
                if (c == `val`.paramValue) {
                    `val`.isSelected = true
                    sb.append(`val`.showValue).append(",")
                    break
                }
            }
        }
        // Removes the trailing comma left by the loop, so "design,sample" yields the two display
        // names joined by one comma.
        if (!TextUtils.isEmpty(sb.toString()))
            sb.deleteCharAt(sb.length-1)
        return sb.toString()
    }
    /**
     * Shared by all instances and kept after the dialog closes. They hold codes rather than names;
     * brand and position are comma-joined, and the dates are yyyy-MM-dd strings.
     */
    companion object {
        var params_start_time = ""
        var params_end_time = ""
        var params_year = ""
        var params_season = ""
        var params_brand = ""
        var params_position = ""
    }
}
