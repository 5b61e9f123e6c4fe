/*
 * Edits one style record held in styleModel: getStyleInfo starts a background load, and initViews
 * copies styleModel into the widgets, turning stored codes into display names through the cached
 * selector lists. Tapping a row opens the one shared SelectorFragment, whose listener writes the
 * picked code back into styleModel and refreshes that row's label, while MyTextWatch mirrors typed
 * text and onCheckedChanged mirrors the yes/no radio. mEnable, read from the arguments, gates
 * every edit handler, and save(type) sends the whole model in a single request. A SelectRefEvent
 * stores mRefType and opens the reference picker, and onActivityResult then either asks the server
 * to reference the chosen style or swaps the local type-4 image.
 */
package com.obnevio.erp.ui.information.design.base.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.michael.library.tab.DataLoader
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.base.BaseKotDesign
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.design.model.Img
import com.obnevio.erp.ui.information.design.model.StyleModel
import com.obnevio.erp.ui.information.design.style.UiSelectReferenceMap
import com.obnevio.erp.ui.information.option.BoDuan
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.CaiZhi
import com.obnevio.erp.ui.information.option.Color
import com.obnevio.erp.ui.information.option.DaLei
import com.obnevio.erp.ui.information.option.FengGe
import com.obnevio.erp.ui.information.option.GanHao
import com.obnevio.erp.ui.information.option.HuaXing
import com.obnevio.erp.ui.information.option.LeiXing
import com.obnevio.erp.ui.information.option.PinLei
import com.obnevio.erp.ui.information.option.SeDiao
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.Series
import com.obnevio.erp.ui.information.option.Shejiyuansu
import com.obnevio.erp.ui.information.option.Size
import com.obnevio.erp.ui.information.option.StyleDropdownDataNew
import com.obnevio.erp.ui.information.option.SuitAge
import com.obnevio.erp.ui.information.option.Unit
import com.obnevio.erp.ui.information.option.XiuChang
import com.obnevio.erp.ui.information.option.Year
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

import kotlinx.android.synthetic.main.fragment_style_base.*
import kotlinx.android.synthetic.main.item_fabric_image.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Acts as the DataLoader and as click and radio-group listener for its own views, so onClick and
 * onCheckedChanged tell sources apart by view id. It is declared open, so subclasses can use the
 * protected helpers such as save, getSelectedString, getSelectedStringMult and resetList.
 */
open class UIStyleFragment : BaseKotDesign(), DataLoader, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Time in milliseconds of the last getStyleInfo call. It starts at 0, so the first check in
     * onStart, autoLoad or onTabchanged always sees far more than 3600 * 1000 = 3,600,000 ms
     * elapsed and loads.
     */
    private var lastLoadTime: Long = 0
    /**
     * Read from KEY_DESIGN_TYPE. It is public to read and protected to write, and every request
     * here sends it as DesignType, with "" when it is null.
     */
    var mDesignType: String? = null
        protected set
    /**
     * Read from KEY_ENABLE, false when the key is missing. When false, onClick and
     * onCheckedChanged return at once and initViews disables the text fields and radio buttons, so
     * the screen is read-only.
     */
    protected var mEnable: Boolean = false
    /**
     * Read from KEY_ID. onStart loads only when it is non-empty, and getStyleInfo sends "" in its
     * place when it is null.
     */
    protected var mId: String? = null
    protected var mState: String? = null
    /**
     * The one mutable model shared by loading, binding, the selector listeners, the text watchers
     * and save. Every edit lands here first and is sent only when save runs; the image adapters
     * read its imgList directly.
     */
    var styleModel = StyleModel()
    /**
     * Set by the last SelectRefEvent. A value of 0 makes onActivityResult call referenceStyle, 1
     * replaces the type-4 images locally, and any other value ignores the picker's result.
     */
    var mRefType = 0
    // request code for picking a reference image
    private val SIZE_CODE = 998

    /**
     * Edge length in pixels of each thumbnail, read from c_size70 in onCreate, so image binding
     * needs onCreate to have run first.
     */
    private var picSize: Int = 0

    /**
     * One selector dialog reused by every row. Each click overwrites its items, mode and listener
     * before show, so all three setters must run before show or the previous row's listener would
     * receive the pick.
     */
    private val selectorFragment = SelectorFragment()

    /**
     * Posted to start the reference picker; its type becomes mRefType, 0 by default.
     */
    class SelectRefEvent(val type: Int = 0)

    /**
     * Event carrying a status, a system id and a design type, each defaulting to an empty string.
     */
    class StyleEvent(val status: String = "", val sysid: String = "", val designType: String = "")

    /**
     * Created lazily on first use. Each adapter shows only the imgList entries whose imgType
     * equals its constructor value (2, 4 or 3), and only the type-4 adapter adds a long-press
     * handler.
     */
    protected val imgAdapter1 by lazy { ImgAdapter(2) }
    protected val imgAdapter2 by lazy { ImgAdapter(4) }
    protected val imgAdapter3 by lazy { ImgAdapter(3) }

    /**
     * Option lists built from each option object's parallel code and name lists. initList fills
     * them once. They also serve as lookup tables that turn stored codes into labels, and their
     * isSelected flags carry any preselection into the dialog.
     */
    val listBrand = ArrayList<SelectorItemModel<*>>()
    val listColor = ArrayList<SelectorItemModel<*>>()
    val listSize = ArrayList<SelectorItemModel<*>>()
    val listYear = ArrayList<SelectorItemModel<*>>()
    val listSeason = ArrayList<SelectorItemModel<*>>()
    val listSeries = ArrayList<SelectorItemModel<*>>()
    val listBoduan = ArrayList<SelectorItemModel<*>>()
    val listDalei = ArrayList<SelectorItemModel<*>>()
    val listPinlei = ArrayList<SelectorItemModel<*>>()
    val listLeixing = ArrayList<SelectorItemModel<*>>()
    val listUnit = ArrayList<SelectorItemModel<*>>()

    /**
     * The same pattern for the detail codes. Apart from listGanhao, these lists are fed from
     * StyleDropdownDataNew or from option objects that expose listCode and listName.
     */
    val listStyleCode = ArrayList<SelectorItemModel<*>>()
    val listLengthCode = ArrayList<SelectorItemModel<*>>()
    val listOutlineCode = ArrayList<SelectorItemModel<*>>()
    val listCollarCode = ArrayList<SelectorItemModel<*>>()
    val listThicknessCode = ArrayList<SelectorItemModel<*>>()
    val listColorCode = ArrayList<SelectorItemModel<*>>()
    val listFlowerCode = ArrayList<SelectorItemModel<*>>()
    val listGanhao = ArrayList<SelectorItemModel<*>>()
    val listFengge = ArrayList<SelectorItemModel<*>>()
    val listSediao = ArrayList<SelectorItemModel<*>>()
    val listXiuchang = ArrayList<SelectorItemModel<*>>()
    val listShejiyuansu = ArrayList<SelectorItemModel<*>>()
    val listHuaxing = ArrayList<SelectorItemModel<*>>()
    val listCaizhi = ArrayList<SelectorItemModel<*>>()
    val listSuitAge = ArrayList<SelectorItemModel<*>>()

    /**
     * Caches picSize and fills every option list before reading the arguments, so lookups in
     * initViews find their entries. Because arguments!! is used, the fragment must be created with
     * an arguments bundle, or this throws NullPointerException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picSize = context!!.resources.getDimensionPixelSize(R.dimen.c_size70)

        initList()
        mId = arguments!!.getString("KEY_ID")
        mDesignType = arguments!!.getString("KEY_DESIGN_TYPE")
        mState = arguments!!.getString("KEY_STATE")
        mEnable = arguments!!.getBoolean("KEY_ENABLE", false)
    }

    /**
     * Inflates fragment_style_base, whose synthetic view ids all other methods use directly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_style_base, container, false)
    }

    /**
     * Gives each RecyclerView a three-column grid and its adapter, routes every ll_ row to onClick
     * and the radio group to onCheckedChanged, and attaches one MyTextWatch to each editable
     * field. Because the watchers are attached here, later setText calls in initViews also pass
     * through them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(rcv_image_1) {
            layoutManager = GridLayoutManager(this@UIStyleFragment.context, 3)
            adapter = imgAdapter1
        }
        with(rcv_image_2) {
            layoutManager = GridLayoutManager(this@UIStyleFragment.context, 3)
            adapter = imgAdapter2
        }
        with(rcv_image_3) {
            layoutManager = GridLayoutManager(this@UIStyleFragment.context, 3)
            adapter = imgAdapter3
        }
        // All ll_ rows share this fragment as their listener. onClick tells them apart by id and
        // ignores every click while mEnable is false.
        with(ll_brand) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_color) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_size) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_year) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_season) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_series) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_boduan) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_dalei) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_pinlei) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_leixing) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_unit) {
            setOnClickListener(this@UIStyleFragment)
        }

        with(ll_style_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_length_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_outline_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_collar_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_thickness_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_colour_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_flower_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(rg_is_attend) {
            setOnCheckedChangeListener(this@UIStyleFragment)
        }

        with(ll_material_texture_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_design_element_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_flower_type_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_fengge_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_sediao_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_xiuchang_code) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(ll_suitage_code) {
            setOnClickListener(this@UIStyleFragment)
        }

        // Each watcher receives its own EditText, so onTextChanged can choose the styleModel field
        // by that view's id.
        with(et_style_id) {
            addTextChangedListener(MyTextWatch(et_style_id))
        }
        with(et_remark) {
            addTextChangedListener(MyTextWatch(et_remark))
        }
        with(et_material_date) {
            addTextChangedListener(MyTextWatch(et_material_date))
        }
        with(et_material_price) {
            addTextChangedListener(MyTextWatch(et_material_price))
        }
        with(ll_ganhao) {
            setOnClickListener(this@UIStyleFragment)
        }
        with(et_yuanpaihao) {
            addTextChangedListener(MyTextWatch(et_yuanpaihao))
        }
        with(et_price) {
            addTextChangedListener(MyTextWatch(et_price))
        }
    }

    /**
     * Stamps lastLoadTime before the request is sent, so the one-hour checks count from the start
     * of a load, not its end. It shows a loading prompt and passes Type 1, the id and DesignType
     * to StyleInfoAsync.
     */
    private fun getStyleInfo(id: String?) {
        lastLoadTime = System.currentTimeMillis()

        showPrompt(PromptModel("加载中...", 0))

        val params = HashMap<String, Any>()
        params["Type"] = 1
        params["Id"] = id ?: ""
        params["DesignType"] = mDesignType ?: ""

        // Runs StyleInfoAsync in the background with a null exception handler; the task gets this
        // fragment and the params map.
        doAsync(null, StyleInfoAsync(this, params))
    }

    /**
     * Pushes styleModel into every widget. Single codes go through getSelectedString, so an empty
     * or unknown code shows "". Color, size and design elements use getSelectedStringMult, which
     * also marks the matching list items as selected, and those flags persist into later dialogs
     * that skip resetList.
     */
    fun initViews() {
        imgAdapter1.notifyDataSetChanged()
        imgAdapter2.notifyDataSetChanged()
        imgAdapter3.notifyDataSetChanged()

        // Only the text fields and radios are disabled. The ll_ rows stay clickable, but onClick
        // returns early when mEnable is false.
        with(et_style_id) {
            isEnabled = mEnable
        }
        with(et_material_date) {
            isEnabled = mEnable
        }
        with(et_material_price) {
            isEnabled = mEnable
        }
        with(et_yuanpaihao) {
            isEnabled = mEnable
        }
        with(et_price) {
            isEnabled = mEnable
        }
        with(rg_is_attend) {
            isEnabled = mEnable
        }
        with(rb_yes) {
            isEnabled = mEnable
        }
        with(rb_no) {
            isEnabled = mEnable
        }

        with(tv_designer) {
            text = styleModel.designerCNName
        }
        with(tv_sys_id) {
            text = styleModel.sysStyleId
        }
        // With the watchers attached in onViewCreated, each setText here fires MyTextWatch, which
        // stores the trimmed text back into styleModel. For example, a styleName of " A1 " becomes
        // "A1".
        with(et_style_id) {
            setText(styleModel.styleName)
        }
        // styleColor may hold a comma list. For example, "01,02", whose items show X and Y, is
        // displayed as "X,Y".
        with(tv_color) {
            text = getSelectedStringMult(styleModel.styleColor, listColor)
        }
        with(tv_size) {
            text = getSelectedStringMult(styleModel.size, listSize)
        }
        with(tv_brand) {
            text = getSelectedString(styleModel.brandCode, listBrand)
        }
        with(tv_year) {
            text = getSelectedString(styleModel.years, listYear)
        }
        with(tv_season) {
            text = getSelectedString(styleModel.season, listSeason)
        }
        with(tv_series) {
            text = getSelectedString(styleModel.series, listSeries)
        }
        with(tv_boduan) {
            text = getSelectedString(styleModel.boduan, listBoduan)
        }
        with(tv_dalei) {
            text = getSelectedString(styleModel.dalei, listDalei)
        }
        with(tv_pinlei) {
            text = getSelectedString(styleModel.pinLei, listPinlei)
        }
        with(tv_leixing) {
            text = getSelectedString(styleModel.leiXingCode, listLeixing)
        }
        with(tv_unit) {
            text = getSelectedString(styleModel.unit, listUnit)
        }
        with(tv_style_code) {
            text = getSelectedString(styleModel.styleCode, listStyleCode)
        }
        with(tv_length_code) {
            text = getSelectedString(styleModel.length, listLengthCode)
        }
        with(tv_outline_code) {
            text = getSelectedString(styleModel.outlineName, listOutlineCode)
        }
        with(tv_collar_code) {
            text = getSelectedString(styleModel.collarName, listCollarCode)
        }
        with(tv_thickness_code) {
            text = getSelectedString(styleModel.thicknessName, listThicknessCode)
        }
        with(tv_colour_code) {
            text = getSelectedString(styleModel.colourCode, listColorCode)
        }
        with(tv_flower_code) {
            text = getSelectedString(styleModel.flowerName, listFlowerCode)
        }
        with(tv_suitage_code) {
            text = getSelectedString(styleModel.suitableAgeCode, listSuitAge)
        }
        with(et_material_price) {
            setText(styleModel.materialPrice)
        }
        with(et_material_date) {
            setText(styleModel.materiaDate)
        }
        with(tv_ganhao) {
            text = getSelectedString(styleModel.ganhao, listGanhao)
        }
        with(et_yuanpaihao) {
            setText(styleModel.yuanPaiCode)
        }
        with(et_remark) {
            setText(styleModel.remarks)
        }
        with(et_price) {
            setText(styleModel.price)
        }
        with(tv_design_element_code) {
            // Nullable model fields are passed as "", so the helpers get a non-null code and
            // return "" for it.
            text = getSelectedStringMult(styleModel.designElementsCode ?: "", listShejiyuansu)
        }
        with(tv_flower_type_code) {
            text = getSelectedString(styleModel.flowerTypeCode ?: "", listHuaxing)
        }
        with(tv_material_texture_code) {
            text = getSelectedString(styleModel.materialTextureCode ?: "", listCaizhi)
        }
        with(tv_fengge_code) {
            text = getSelectedString(styleModel.formCode, listFengge)
        }
        with(tv_sediao_code) {
            text = getSelectedString(styleModel.toneCode, listSediao)
        }
        with(tv_xiuchang_code) {
            text = getSelectedString(styleModel.sleeveLengthCode, listXiuchang)
        }

        // Both buttons are cleared first so that exactly one ends up checked. Only the string "1"
        // selects yes; null, "", "0" or any other value selects no.
        with(rb_yes) {
            isChecked = false
        }
        with(rb_no) {
            isChecked = false
        }
        if ("1" == styleModel.isAttend) {
            with(rb_yes) {
                isChecked = true
            }
        } else {
            with(rb_no) {
                isChecked = true
            }
        }
    }

    /**
     * Each branch follows one sequence: fill the list if it is empty, clear old isSelected flags,
     * hand the list and a mode to the shared selector, install a listener that writes the code
     * into styleModel and refreshes the label, then show the selector on childFragmentManager.
     * Mode 0 branches read only the first returned item, and mode 1 branches join all of them.
     * Nothing reaches the server here.
     */
    override fun onClick(view: View) {
        if (!mEnable) return
        when (view.id) {
            R.id.ll_brand -> {
                // initList has normally filled this list already. The isEmpty check stops repeated
                // clicks from adding duplicate entries.
                if (listBrand.isEmpty()) {
                    for (i in Brand.getCodeList().indices) {
                        listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair(Brand.getCodeList()[i], Brand.getNameList()[i]), false))
                    }
                }
                resetList(listBrand)
                selectorFragment.setItemModels(listBrand)
                selectorFragment.setSelectMode(0)
                // Reads only list[0], so it expects the selector to return at least one item.
                // Besides the code, the brand branch also stores showValue as brandName.
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.brandCode = paramValue
                        styleModel.brandName = showValue
                        tv_brand.text = getSelectedString(styleModel.brandCode, listBrand)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_color -> {
                if (listColor.isEmpty()) {
                    for (i in Color.getCodeList().indices) {
                        listColor.add(SelectorItemModel<SelectableItem>(CodeNamePair(Color.getCodeList()[i], Color.getNameList()[i]), false))
                    }
                }
                resetList(listColor)
                selectorFragment.setItemModels(listColor)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        // Stores a single code here, while initViews reads styleColor with
                        // getSelectedStringMult. For one code, both helpers yield the same label.
                        styleModel.styleColor = paramValue
                        tv_color.text = getSelectedString(styleModel.styleColor, listColor)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_size -> {
                if (listSize.isEmpty()) {
                    for (i in Size.getCodeList().indices) {
                        listSize.add(SelectorItemModel<SelectableItem>(CodeNamePair(Size.getCodeList()[i], Size.getNameList()[i]), false))
                    }
                }
                // Unlike the other rows, this one calls no resetList. Flags set by
                // getSelectedStringMult in initViews or in the last size listener stay set, so the
                // dialog opens with the stored sizes marked.
                selectorFragment.setItemModels(listSize)
                selectorFragment.setSelectMode(1)
                selectorFragment.setListener { list ->
                    val builder = StringBuilder()
                    list.forEach {
                        builder.append(it.paramValue).append(",")
                    }
                    // Deletes the last character only when something was appended, so an empty
                    // builder is never cut.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    styleModel.size = builder.toString()
                    tv_size.text = getSelectedStringMult(styleModel.size, listSize)
                }
                selectorFragment.show(childFragmentManager, null)
            }

            R.id.ll_year -> {
                if (listYear.isEmpty()) {
                    for (i in Year.getCodeList().indices) {
                        listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(Year.getCodeList()[i], Year.getNameList()[i]), false))
                    }
                }
                resetList(listYear)
                selectorFragment.setItemModels(listYear)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.years = paramValue
                        tv_year.text = getSelectedString(styleModel.years, listYear)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_season -> {
                if (listSeason.isEmpty()) {
                    for (i in Season.getCodeList().indices) {
                        listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair(Season.getCodeList()[i], Season.getNameList()[i]), false))
                    }
                }
                resetList(listSeason)
                selectorFragment.setItemModels(listSeason)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.season = paramValue
                        tv_season.text = getSelectedString(styleModel.season, listSeason)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_series -> {
                if (listSeries.isEmpty()) {
                    for (i in Series.getCodeList().indices) {
                        listSeries.add(SelectorItemModel<SelectableItem>(CodeNamePair(Series.getCodeList()[i], Series.getNameList()[i]), false))
                    }
                }
                resetList(listSeries)
                selectorFragment.setItemModels(listSeries)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.series = paramValue
                        tv_series.text = getSelectedString(styleModel.series, listSeries)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_boduan -> {
                if (listBoduan.isEmpty()) {
                    for (i in BoDuan.getCodeList().indices) {
                        listBoduan.add(SelectorItemModel<SelectableItem>(CodeNamePair(BoDuan.getCodeList()[i], BoDuan.getNameList()[i]), false))
                    }
                }
                resetList(listBoduan)
                selectorFragment.setItemModels(listBoduan)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.boduan = paramValue
                        tv_boduan.text = getSelectedString(styleModel.boduan, listBoduan)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_dalei -> {
                if (listDalei.isEmpty()) {
                    for (i in DaLei.getCodeList().indices) {
                        listDalei.add(SelectorItemModel<SelectableItem>(CodeNamePair(DaLei.getCodeList()[i], DaLei.getNameList()[i]), false))
                    }
                }
                resetList(listDalei)
                selectorFragment.setItemModels(listDalei)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.dalei = paramValue
                        tv_dalei.text = getSelectedString(styleModel.dalei, listDalei)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }

            R.id.ll_pinlei -> {
                if (listPinlei.isEmpty()) {
                    for (i in PinLei.getCodeList().indices) {
                        listPinlei.add(SelectorItemModel<SelectableItem>(CodeNamePair(PinLei.getCodeList()[i], PinLei.getNameList()[i]), false))
                    }
                }
                resetList(listPinlei)
                selectorFragment.setItemModels(listPinlei)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.pinLei = paramValue
                        tv_pinlei.text = getSelectedString(styleModel.pinLei, listPinlei)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_leixing -> {
                if (listLeixing.isEmpty()) {
                    for (i in LeiXing.getCodeList().indices) {
                        listLeixing.add(SelectorItemModel<SelectableItem>(CodeNamePair(LeiXing.getCodeList()[i], LeiXing.getNameList()[i]), false))
                    }
                }
                resetList(listLeixing)
                selectorFragment.setItemModels(listLeixing)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.leiXingCode = paramValue
                        tv_leixing.text = getSelectedString(styleModel.leiXingCode, listLeixing)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_unit -> {
                if (listUnit.isEmpty()) {
                    for (i in Unit.getCodeList().indices) {
                        listUnit.add(SelectorItemModel<SelectableItem>(CodeNamePair(Unit.getCodeList()[i], Unit.getNameList()[i]), false))
                    }
                }
                resetList(listUnit)
                selectorFragment.setItemModels(listUnit)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.unit = paramValue
                        tv_unit.text = getSelectedString(styleModel.unit, listUnit)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            // From here the lists come from StyleDropdownDataNew's paired arrays. The loop runs
            // over the code array and indexes the name array with the same i, so each name array
            // must be at least as long as its code array.
            R.id.ll_style_code -> {
                if (listStyleCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.sectionOfCode.indices) {
                        listStyleCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.sectionOfCode[i], StyleDropdownDataNew.sectionOfName[i]), false))
                    }
                }
                resetList(listStyleCode)
                selectorFragment.setItemModels(listStyleCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.styleCode = paramValue
                        tv_style_code.text = getSelectedString(styleModel.styleCode, listStyleCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_length_code -> {
                if (listLengthCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.clothesLengthCode.indices) {
                        listLengthCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.clothesLengthCode[i], StyleDropdownDataNew.clothesLengthName[i]), false))
                    }
                }
                resetList(listLengthCode)
                selectorFragment.setItemModels(listLengthCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.length = paramValue
                        tv_length_code.text = getSelectedString(styleModel.length, listLengthCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_outline_code -> {
                if (listOutlineCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.profileConfigCode.indices) {
                        listOutlineCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.profileConfigCode[i], StyleDropdownDataNew.profileConfigName[i]), false))
                    }
                }
                resetList(listOutlineCode)
                selectorFragment.setItemModels(listOutlineCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.outlineName = paramValue
                        tv_outline_code.text = getSelectedString(styleModel.outlineName, listOutlineCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_collar_code -> {
                if (listCollarCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.collarShapeCode.indices) {
                        listCollarCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.collarShapeCode[i], StyleDropdownDataNew.collarShapeName[i]), false))
                    }
                }
                resetList(listCollarCode)
                selectorFragment.setItemModels(listCollarCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.collarName = paramValue
                        tv_collar_code.text = getSelectedString(styleModel.collarName, listCollarCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_thickness_code -> {
                if (listThicknessCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.fabricThicknessCode.indices) {
                        listThicknessCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.fabricThicknessCode[i], StyleDropdownDataNew.fabricThicknessName[i]), false))
                    }
                }
                resetList(listThicknessCode)
                selectorFragment.setItemModels(listThicknessCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.thicknessName = paramValue
                        tv_thickness_code.text = getSelectedString(styleModel.thicknessName, listThicknessCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_colour_code -> {
                if (listColorCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.colorSystemCode.indices) {
                        listColorCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.colorSystemCode[i], StyleDropdownDataNew.colorSystemName[i]), false))
                    }
                }
                resetList(listColorCode)
                selectorFragment.setItemModels(listColorCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.colourCode = paramValue
                        tv_colour_code.text = getSelectedString(styleModel.colourCode, listColorCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_flower_code -> {
                if (listFlowerCode.isEmpty()) {
                    for (i in StyleDropdownDataNew.breviscapineCode.indices) {
                        listFlowerCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.breviscapineCode[i], StyleDropdownDataNew.breviscapineName[i]), false))
                    }
                }
                resetList(listFlowerCode)
                selectorFragment.setItemModels(listFlowerCode)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.flowerName = paramValue
                        tv_flower_code.text = getSelectedString(styleModel.flowerName, listFlowerCode)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_ganhao -> {
                if (listGanhao.isEmpty()) {
                    for (i in GanHao.getCodeList().indices) {
                        listGanhao.add(SelectorItemModel<SelectableItem>(CodeNamePair(GanHao.getCodeList()[i], GanHao.getNameList()[i]), false))
                    }
                }
                resetList(listGanhao)
                selectorFragment.setItemModels(listGanhao)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.ganhao = paramValue
                        tv_ganhao.text = getSelectedString(styleModel.ganhao, listGanhao)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            // FengGe and the option objects after it expose listCode and listName instead of
            // getCodeList and getNameList, but they pair entries by index in the same way.
            R.id.ll_fengge_code -> {
                if (listFengge.isEmpty()) {
                    for (i in FengGe.listCode.indices) {
                        listFengge.add(SelectorItemModel<SelectableItem>(CodeNamePair(FengGe.listCode[i], FengGe.listName[i]), false))
                    }
                }
                resetList(listFengge)
                selectorFragment.setItemModels(listFengge)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.formCode = paramValue
                        tv_fengge_code.text = getSelectedString(styleModel.formCode, listFengge)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_sediao_code -> {
                if (listSediao.isEmpty()) {
                    for (i in SeDiao.listCode.indices) {
                        listSediao.add(SelectorItemModel<SelectableItem>(CodeNamePair(SeDiao.listCode[i], SeDiao.listName[i]), false))
                    }
                }
                resetList(listSediao)
                selectorFragment.setItemModels(listSediao)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.toneCode = paramValue
                        tv_sediao_code.text = getSelectedString(styleModel.toneCode, listSediao)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_xiuchang_code -> {
                if (listXiuchang.isEmpty()) {
                    for (i in XiuChang.listCode.indices) {
                        listXiuchang.add(SelectorItemModel<SelectableItem>(CodeNamePair(XiuChang.listCode[i], XiuChang.listName[i]), false))
                    }
                }
                resetList(listXiuchang)
                selectorFragment.setItemModels(listXiuchang)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.sleeveLengthCode = paramValue
                        tv_xiuchang_code.text = getSelectedString(styleModel.sleeveLengthCode, listXiuchang)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_design_element_code -> {
                if (listShejiyuansu.isEmpty()) {
                    for (i in Shejiyuansu.listCode.indices) {
                        listShejiyuansu.add(SelectorItemModel<SelectableItem>(CodeNamePair(Shejiyuansu.listCode[i], Shejiyuansu.listName[i]), false))
                    }
                }
                // resetList clears old flags, then the codes already in designElementsCode are
                // checked again, so the dialog opens with them selected. The selection made here
                // replaces the stored value entirely.
                resetList(listShejiyuansu)
                getSelectedStringMult(styleModel.designElementsCode ?: "", listShejiyuansu)
                selectorFragment.setItemModels(listShejiyuansu)
                selectorFragment.setSelectMode(1)
                // Uses the same comma join as the size row. The stored designElementsCode is
                // replaced by the new selection, not merged with it.
                selectorFragment.setListener { list ->
                    val builder = StringBuilder()
                    list.forEach {
                        builder.append(it.paramValue).append(",")
                    }
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    styleModel.designElementsCode = builder.toString()
                    tv_design_element_code.text = getSelectedStringMult(styleModel.designElementsCode ?: "", listShejiyuansu)
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_flower_type_code -> {
                if (listHuaxing.isEmpty()) {
                    for (i in HuaXing.listCode.indices) {
                        listHuaxing.add(SelectorItemModel<SelectableItem>(CodeNamePair(HuaXing.listCode[i], HuaXing.listName[i]), false))
                    }
                }
                resetList(listHuaxing)
                selectorFragment.setItemModels(listHuaxing)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.flowerTypeCode = paramValue
                        tv_flower_type_code.text = getSelectedString(styleModel.flowerTypeCode ?: "", listHuaxing)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_material_texture_code -> {
                if (listCaizhi.isEmpty()) {
                    for (i in CaiZhi.listCode.indices) {
                        listCaizhi.add(SelectorItemModel<SelectableItem>(CodeNamePair(CaiZhi.listCode[i], CaiZhi.listName[i]), false))
                    }
                }
                resetList(listCaizhi)
                selectorFragment.setItemModels(listCaizhi)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.materialTextureCode = paramValue
                        tv_material_texture_code.text = getSelectedString(styleModel.materialTextureCode ?: "", listCaizhi)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
            R.id.ll_suitage_code -> {
                if (listSuitAge.isEmpty()) {
                    for (i in SuitAge.listCode.indices) {
                        listSuitAge.add(SelectorItemModel<SelectableItem>(CodeNamePair(SuitAge.listCode[i], SuitAge.listName[i]), false))
                    }
                }
                resetList(listSuitAge)
                selectorFragment.setItemModels(listSuitAge)
                selectorFragment.setSelectMode(0)
                selectorFragment.setListener { list ->
                    list[0].run {
                        styleModel.suitableAgeCode = paramValue
                        tv_suitage_code.text = getSelectedString(styleModel.suitableAgeCode, listSuitAge)
                    }
                }
                selectorFragment.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Ignores checkedId and reads the group's current checked id instead. rb_yes stores "1", rb_no
     * stores "0", and any other id leaves isAttend unchanged. It does nothing while mEnable is
     * false.
     */
    override fun onCheckedChanged(group: RadioGroup, @IdRes checkedId: Int) {
        if (!mEnable) return
        when (group.checkedRadioButtonId) {
            R.id.rb_yes -> {
                styleModel.isAttend = "1"
            }
            R.id.rb_no -> {
                styleModel.isAttend = "0"
            }
        }
    }

    /**
     * Shows a prompt and sends the image's id with ImgType 4 to RemoveRefAsync in the background,
     * passing the Img model along with the params.
     */
    internal fun removeRef(model: Img) {
        showPrompt(PromptModel("...", 0))

        val params = HashMap<String, Any>()
        params["ImageId"] = model.id
        params["ImgType"] = 4
        params["DesignType"] = mDesignType ?: ""

        doAsync(null, RemoveRefAsync(this, params, model))
    }

    /**
     * An inner class, so it reads the fragment's styleModel and picSize directly; the fragment
     * field exposes the outer instance.
     */
    inner class ImgAdapter(val mType: Int) : RecyclerView.Adapter<ImgAdapter.ImgHolder>() {
        val fragment = this@UIStyleFragment

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgHolder {
            return ImgHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fabric_image, parent, false))
        }

        override fun onBindViewHolder(holder: ImgHolder, position: Int) = holder.bindData()

        /**
         * Recomputed on every call by filtering imgList, so the count follows imgList once
         * notifyDataSetChanged is called. With image types [2, 4, 2], the type-2 adapter reports 2
         * and the type-4 adapter reports 1.
         */
        override fun getItemCount(): Int {
            return styleModel.imgList.filter {
                it.imgType == mType
            }.size
        }

        /**
         * The adapter field exposes the owning ImgAdapter, and with it mType.
         */
        inner class ImgHolder(temp: View) : RecyclerView.ViewHolder(temp) {
            val adapter = this@ImgAdapter

            /**
             * Filters again and takes the entry at adapterPosition, so positions match the
             * filtered order from getItemCount. imgList must not change between a notify call and
             * the bind, or the index can point at a different image or past the end.
             */
            fun bindData() {
                val model = styleModel.imgList.filter {
                    it.imgType == mType
                }[adapterPosition]
                // Paths that do not start with "http" are treated as relative and prefixed with a
                // fixed image host. Paths starting with "https" also pass unchanged, since they
                // start with "http".
                var path = model.imgName
                if (!path.startsWith("http")) {
                    path = "http://img.example/$path"
                }

                // Loads into a target of picSize by picSize pixels, with picSize taken from
                // onCreate.
                ImageLoaderUtil.loadImage(path, itemView.iv_fabric_img, R.drawable.ic_logo, R.drawable.ic_close_grey_24dp,
                        true, picSize, picSize)

                // Builds a new listener on each bind that carries this holder and the bound model,
                // so a recycled holder never keeps an old model.
                itemView.iv_fabric_img.setOnClickListener(ImgClickListener(this, model))
                // Only the type-4 adapter sets a long-click handler. Each adapter creates its own
                // holders, so holders from the other grids never carry it.
                if (mType == 4) {
                    itemView.iv_fabric_img.setOnLongClickListener(ImgLongClickListener(this, model))
                }
            }

        }
    }

    /**
     * Reloads when an id exists and more than an hour has passed since the last getStyleInfo. For
     * example, returning 30 minutes after a load skips the reload, while returning 61 minutes
     * after it reloads.
     */
    override fun onStart() {
        super.onStart()

        if (!TextUtils.isEmpty(mId) && System.currentTimeMillis() - lastLoadTime > 3600 * 1000) {
            getStyleInfo(mId)
        }
    }

    /**
     * Loads only while styleModel.sysStyleId is empty and the one-hour gap holds. Once sysStyleId
     * is non-empty, later autoLoad calls do nothing.
     */
    override fun autoLoad() {
        if (TextUtils.isEmpty(styleModel.sysStyleId) &&
                System.currentTimeMillis() - lastLoadTime > 3600 * 1000) {
            getStyleInfo(mId)
        }
    }

    /**
     * Uses the same one-hour gap but checks neither mId nor sysStyleId; a null mId is sent as "".
     */
    override fun onTabchanged() {
        if (System.currentTimeMillis() - lastLoadTime > 3600 * 1000) {
            getStyleInfo(mId)
        }
    }

    /**
     * Scans the list in order and returns the showValue of the first item whose paramValue equals
     * code. It returns "" when code is empty or no item matches, and unlike the multi version it
     * sets no flags. For example, code "02" against items 01→A and 02→B gives "B".
     */
    protected fun getSelectedString(code: String, list: ArrayList<SelectorItemModel<*>>): String {

        if (TextUtils.isEmpty(code)) {
            return ""
        }
        list.forEach {
            if (code == it.paramValue) {
                return it.showValue
            }
        }
        return ""
    }

    // Maps comma-separated codes to their display names and marks the matching items as selected
    protected fun getSelectedStringMult(code: String, list: ArrayList<SelectorItemModel<*>>): String {

        if (TextUtils.isEmpty(code)) {
            return ""
        }

        val sb = StringBuilder()
        // Splits on commas and drops trailing empty parts, so "01,03," becomes ["01","03"]. If the
        // first part is empty, as in ",01", it returns "" at once. Each code takes the first
        // matching item, sets its flag and appends its label; unknown codes are skipped, so
        // "01,99,03" gives "A,C".
        code.split(",").dropLastWhile { it.isEmpty() }.toTypedArray().let {
            if (TextUtils.isEmpty(it[0])) {
                return ""
            }
            it.forEach { code ->
                for (model in list) {
                    if (code == model.paramValue) {
                        model.isSelected = true
                        sb.append(model.showValue).append(",")
                        break
                    }
                }
            }
        }

        // Removes the trailing comma only when at least one label was appended.
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Clears every flag in place. These are the same objects handed to the selector, so this
     * undoes any preselection left by getSelectedStringMult or by earlier picks.
     */
    protected fun resetList(list: ArrayList<SelectorItemModel<*>>) {
        list.forEach {
            it.isSelected = false
        }
    }

    /**
     * Redraws all three image grids, for example after onActivityResult has edited imgList.
     */
    fun notifyAdapter() {
        imgAdapter1.notifyDataSetChanged()
        imgAdapter2.notifyDataSetChanged()
        imgAdapter3.notifyDataSetChanged()
    }

    /**
     * Routes each change to a styleModel field by the watched view's id. Every change, including a
     * programmatic setText, stores the text with leading and trailing characters up to ' '
     * removed, which covers spaces and control characters.
     */
    private inner class MyTextWatch(private val et: EditText) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * Fires on every keystroke, so styleModel always holds the current text and save never
         * needs to read the views.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (et.id) {
                R.id.et_style_id -> styleModel.styleName = s.toString().trim { it <= ' ' }
                R.id.et_yuanpaihao -> styleModel.yuanPaiCode = s.toString().trim { it <= ' ' }
                R.id.et_remark -> styleModel.remarks = s.toString().trim { it <= ' ' }
                R.id.et_price -> styleModel.price = s.toString().trim { it <= ' ' }
                R.id.et_material_price -> styleModel.materialPrice = s.toString().trim { it <= ' ' }
                R.id.et_material_date -> styleModel.materiaDate = s.toString().trim { it <= ' ' }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Fills each empty list from its option source, pairing code i with name i. Running in
     * onCreate lets initViews resolve labels before any dialog is opened. Lists that are already
     * filled are left alone, so a second call adds nothing.
     */
    private fun initList() {
        if (listBrand.isEmpty()) {
            for (i in Brand.getCodeList().indices) {
                listBrand.add(SelectorItemModel<SelectableItem>(CodeNamePair(Brand.getCodeList()[i], Brand.getNameList()[i]), false))
            }
        }
        if (listColor.isEmpty()) {
            for (i in Color.getCodeList().indices) {
                listColor.add(SelectorItemModel<SelectableItem>(CodeNamePair(Color.getCodeList()[i], Color.getNameList()[i]), false))
            }
        }
        if (listSize.isEmpty()) {
            for (i in Size.getCodeList().indices) {
                listSize.add(SelectorItemModel<SelectableItem>(CodeNamePair(Size.getCodeList()[i], Size.getNameList()[i]), false))
            }
        }
        if (listYear.isEmpty()) {
            for (i in Year.getCodeList().indices) {
                listYear.add(SelectorItemModel<SelectableItem>(CodeNamePair(Year.getCodeList()[i], Year.getNameList()[i]), false))
            }
        }
        if (listSeason.isEmpty()) {
            for (i in Season.getCodeList().indices) {
                listSeason.add(SelectorItemModel<SelectableItem>(CodeNamePair(Season.getCodeList()[i], Season.getNameList()[i]), false))
            }
        }
        if (listSeries.isEmpty()) {
            for (i in Series.getCodeList().indices) {
                listSeries.add(SelectorItemModel<SelectableItem>(CodeNamePair(Series.getCodeList()[i], Series.getNameList()[i]), false))
            }
        }
        if (listBoduan.isEmpty()) {
            for (i in BoDuan.getCodeList().indices) {
                listBoduan.add(SelectorItemModel<SelectableItem>(CodeNamePair(BoDuan.getCodeList()[i], BoDuan.getNameList()[i]), false))
            }
        }
        if (listDalei.isEmpty()) {
            for (i in DaLei.getCodeList().indices) {
                listDalei.add(SelectorItemModel<SelectableItem>(CodeNamePair(DaLei.getCodeList()[i], DaLei.getNameList()[i]), false))
            }
        }
        if (listPinlei.isEmpty()) {
            for (i in PinLei.getCodeList().indices) {
                listPinlei.add(SelectorItemModel<SelectableItem>(CodeNamePair(PinLei.getCodeList()[i], PinLei.getNameList()[i]), false))
            }
        }
        if (listLeixing.isEmpty()) {
            for (i in LeiXing.getCodeList().indices) {
                listLeixing.add(SelectorItemModel<SelectableItem>(CodeNamePair(LeiXing.getCodeList()[i], LeiXing.getNameList()[i]), false))
            }
        }
        if (listUnit.isEmpty()) {
            for (i in Unit.getCodeList().indices) {
                listUnit.add(SelectorItemModel<SelectableItem>(CodeNamePair(Unit.getCodeList()[i], Unit.getNameList()[i]), false))
            }
        }

        if (listStyleCode.isEmpty()) {
            for (i in StyleDropdownDataNew.sectionOfCode.indices) {
                listStyleCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.sectionOfCode[i], StyleDropdownDataNew.sectionOfName[i]), false))
            }
        }
        if (listLengthCode.isEmpty()) {
            for (i in StyleDropdownDataNew.clothesLengthCode.indices) {
                listLengthCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.clothesLengthCode[i], StyleDropdownDataNew.clothesLengthName[i]), false))
            }
        }
        if (listOutlineCode.isEmpty()) {
            for (i in StyleDropdownDataNew.profileConfigCode.indices) {
                listOutlineCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.profileConfigCode[i], StyleDropdownDataNew.profileConfigName[i]), false))
            }
        }
        if (listCollarCode.isEmpty()) {
            for (i in StyleDropdownDataNew.collarShapeCode.indices) {
                listCollarCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.collarShapeCode[i], StyleDropdownDataNew.collarShapeName[i]), false))
            }
        }
        if (listThicknessCode.isEmpty()) {
            for (i in StyleDropdownDataNew.fabricThicknessCode.indices) {
                listThicknessCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.fabricThicknessCode[i], StyleDropdownDataNew.fabricThicknessName[i]), false))
            }
        }
        if (listColorCode.isEmpty()) {
            for (i in StyleDropdownDataNew.colorSystemCode.indices) {
                listColorCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.colorSystemCode[i], StyleDropdownDataNew.colorSystemName[i]), false))
            }
        }
        if (listFlowerCode.isEmpty()) {
            for (i in StyleDropdownDataNew.breviscapineCode.indices) {
                listFlowerCode.add(SelectorItemModel<SelectableItem>(CodeNamePair(StyleDropdownDataNew.breviscapineCode[i], StyleDropdownDataNew.breviscapineName[i]), false))
            }
        }
        if (listGanhao.isEmpty()) {
            for (i in GanHao.getCodeList().indices) {
                listGanhao.add(SelectorItemModel<SelectableItem>(CodeNamePair(GanHao.getCodeList()[i], GanHao.getNameList()[i]), false))
            }
        }
        if (listFengge.isEmpty()) {
            for (i in FengGe.listCode.indices) {
                listFengge.add(SelectorItemModel<SelectableItem>(CodeNamePair(FengGe.listCode[i], FengGe.listName[i]), false))
            }
        }
        if (listSediao.isEmpty()) {
            for (i in SeDiao.listCode.indices) {
                listSediao.add(SelectorItemModel<SelectableItem>(CodeNamePair(SeDiao.listCode[i], SeDiao.listName[i]), false))
            }
        }
        if (listXiuchang.isEmpty()) {
            for (i in XiuChang.listCode.indices) {
                listXiuchang.add(SelectorItemModel<SelectableItem>(CodeNamePair(XiuChang.listCode[i], XiuChang.listName[i]), false))
            }
        }
        if (listShejiyuansu.isEmpty()) {
            for (i in Shejiyuansu.listCode.indices) {
                listShejiyuansu.add(SelectorItemModel<SelectableItem>(CodeNamePair(Shejiyuansu.listCode[i], Shejiyuansu.listName[i]), false))
            }
        }
        if (listCaizhi.isEmpty()) {
            for (i in CaiZhi.listCode.indices) {
                listCaizhi.add(SelectorItemModel<SelectableItem>(CodeNamePair(CaiZhi.listCode[i], CaiZhi.listName[i]), false))
            }
        }
        if (listHuaxing.isEmpty()) {
            for (i in HuaXing.listCode.indices) {
                listHuaxing.add(SelectorItemModel<SelectableItem>(CodeNamePair(HuaXing.listCode[i], HuaXing.listName[i]), false))
            }
        }
        if (listSuitAge.isEmpty()) {
            for (i in SuitAge.listCode.indices) {
                listSuitAge.add(SelectorItemModel<SelectableItem>(CodeNamePair(SuitAge.listCode[i], SuitAge.listName[i]), false))
            }
        }
    }

    /**
     * Copies every styleModel field into one request, together with userInfo.userCode, the fixed
     * SysPinPM and OpType values, and the caller's type. Nullable codes are sent as "".
     */
    protected fun save(type: String) {
        showPrompt(PromptModel(null, 0))

        val params = HashMap<String, Any>()
        params["UserCode"] = userInfo.userCode
        params["sysStyleId"] = styleModel.sysStyleId
        params["DesignType"] = mDesignType ?: ""
        params["styleName"] = styleModel.styleName
        params["styleColor"] = styleModel.styleColor
        params["years"] = styleModel.years
        params["season"] = styleModel.season
        params["series"] = styleModel.series
        params["boDuan"] = styleModel.boduan
        params["ganhao"] = styleModel.ganhao
        params["daLei"] = styleModel.dalei
        params["pinLei"] = styleModel.pinLei
        params["yuanPaiCode"] = styleModel.yuanPaiCode
        params["Remarks"] = styleModel.remarks
        params["leiXingCode"] = styleModel.leiXingCode
        params["unit"] = styleModel.unit
        params["size"] = styleModel.size
        params["SysPinPM"] = "QF"
        params["OpType"] = "ModifyProductInfo"

        params["StyleCode"] = styleModel.styleCode
        params["LengthCode"] = styleModel.length
        params["OutlineCode"] = styleModel.outlineName
        params["CollarCode"] = styleModel.collarName
        params["ThicknessCode"] = styleModel.thicknessName
        params["ColourCode"] = styleModel.colourCode
        params["FlowerCode"] = styleModel.flowerName

        params["MaterialTextureCode"] = styleModel.materialTextureCode ?: ""
        params["FlowerTypeCode"] = styleModel.flowerTypeCode ?: ""
        params["DesignElementsCode"] = styleModel.designElementsCode ?: ""
        params["FormCode"] = styleModel.formCode
        params["ToneCode"] = styleModel.toneCode
        params["SleeveLengthCode"] = styleModel.sleeveLengthCode
        // Empty text is sent as the integer 0, and anything else is sent as the string typed. For
        // example, materialPrice "" sends 0, while "12.5" sends "12.5".
        params["MaterialPrice"] = if (TextUtils.isEmpty(styleModel.materialPrice)) 0 else styleModel.materialPrice
        params["Price"] = if (TextUtils.isEmpty(styleModel.price)) 0 else styleModel.price
        params["MateriaDate"] = if (TextUtils.isEmpty(styleModel.materiaDate)) 0 else styleModel.materiaDate
        params["IsAttend"] = styleModel.isAttend
        params["Type"] = type
        params["SuitableAgeCode"] = styleModel.suitableAgeCode

        // Hands the RequestJob to doRequest; the reply is handled outside this method.
        doRequest(RequestJob("PIPELINEWebService.ashx", params))
    }

    /**
     * Finishes the host activity 2000 ms later if the fragment is still attached at that time.
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread.
     */
    fun finishDelayed() {
        Handler().postDelayed({
            activity?.finish()
        }, 2000)
    }

    /**
     * Requires years, season, brandCode and ganhao to be non-empty. If any is empty it shows a
     * toast and returns without navigating; otherwise those four values go to the picker as
     * extras.
     */
    private fun gotoSelectRef() {
        if (TextUtils.isEmpty(styleModel.years) || TextUtils.isEmpty(styleModel.season) ||
                TextUtils.isEmpty(styleModel.brandCode) || TextUtils.isEmpty(styleModel.ganhao)) {

            context?.let {
                Toast.makeText(it, "品牌组，年份，季度，杆号 4 项必选", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val params = bundleOf(
                "KEY_BRAND" to styleModel.brandCode,
                "KEY_YEAR" to styleModel.years,
                "KEY_SEASON" to styleModel.season,
                "KEY_GAN" to styleModel.ganhao)

        // Launches the UiSelectReferenceMap screen through IntentHelper.startFragment with
        // SIZE_CODE, which ties its result to onActivityResult.
        startActivityForResult(IntentHelper.startFragment(context, params, UiSelectReferenceMap::class.java.name, "选择参考图"), SIZE_CODE)
    }

    /**
     * Asks the server to reference style i with image img for the current sysStyleId. It passes i
     * and img on to ReferenceStyleAsync as well as in the params.
     */
    private fun referenceStyle(i: Int, img: String) {
        showPrompt(PromptModel("...", 0))

        val params = HashMap<String, Any>()
        params["Type"] = 1
        params["SysStyleId"] = styleModel.sysStyleId
        params["CKSysStyleId"] = i
        params["CKImgName"] = img
        params["DesignType"] = mDesignType ?: ""

        doAsync(null, ReferenceStyleAsync(this, params, i, img))
    }

    /**
     * Acts only on RESULT_OK, the SIZE_CODE request and a non-null intent. KEY_ID falls back to 0
     * when it is absent. mRefType, set by the last SelectRefEvent, chooses between the server call
     * and the local replacement.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == SIZE_CODE && null != data) {
            val id = data.getIntExtra("KEY_ID", 0)
            val img = data.getStringExtra("KEY_IMG")
            when (mRefType) {
                0 -> {
                    referenceStyle(id, img)
                }
                1 -> {
                    // Removes every existing type-4 image before adding the new one, so imgList
                    // then holds exactly one type-4 entry, and notifyAdapter redraws the grids.
                    styleModel.imgList.removeAll {
                        it.imgType == 4
                    }
                    styleModel.imgList.add(Img(id, img, 4))
                    notifyAdapter()
                }
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus. It stores the type before opening the picker,
     * because onActivityResult reads mRefType when the picker returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectRefEvent(event: SelectRefEvent) {
        mRefType = event.type
        gotoSelectRef()
    }

    /**
     * This fragment asks for no toolbar.
     */
    override fun hasToolBar(): Boolean = false

}
