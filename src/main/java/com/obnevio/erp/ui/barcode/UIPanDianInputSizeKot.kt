/*
 * Shows an editable grid of product counts, with one row per color and one column per size, and
 * hands the edited items back through listener. In onCreate, wrapData groups dataList by color,
 * sorts each group by size and builds tableModel, and only then is the adapter created over it. So
 * dataList must be filled before onCreate. Tapping a body cell opens a dialog that writes a new
 * count straight into the product held by that cell. The submit button passes every product whose
 * count is not zero to the listener.
 */
package com.obnevio.erp.ui.barcode

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obnevio.erp.R
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.BaseTableItemModel
import com.obnevio.erp.model.ui.ProductInfoModel
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.ui.base.SimpleTableFragment
import java.util.Locale

class UIPanDianInputSizeKot : SimpleTableFragment() {
    private val TAG = "UIPanDianInputSize"
    private var rowHeight: Int = 0
    private var columnWith: Int = 0
    private var tableModel: SimpleTableModel? = null
    private var tableAdapter: SimpleTableAdapter? = null
    var listener: OnEditEndListener? = null
    /**
     * wrapData reads this list only once, in onCreate. The cells wrap these same product objects,
     * so counts edited in the dialog change this list, and returnData filters it afterwards.
     */
    var dataList = ArrayList<ProductInfoModel>()

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

    }

    override fun onRequestResult(result: RequestResult) {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowHeight = resources.getDimensionPixelOffset(R.dimen.size48)
        // Gives the label column a width of 220dp and each size column a third of it. For example,
        // at a display density of 2 this is 440px, and each size column gets 440 / 3 = 146px after
        // integer division.
        columnWith =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220f, resources.displayMetrics)
                .toInt()

        // Runs before the adapter is built, because the adapter takes tableModel and wrapData
        // always assigns it, so the empty fallback model is not reached here.
        wrapData()
        tableAdapter = TableAdapter(context!!, tableModel?: SimpleTableModel())
        tableAdapter?.setSizeLooker(object : SimpleTableAdapter.ItemSizeLooker() {
            override fun findRowHeight(row: Int): Int {
                return rowHeight
            }

            override fun findColumnWidth(column: Int): Int {
                return if (column == 0) columnWith else columnWith / 3
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_pandian_input_size, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fab = requireView().findViewById<Button>(R.id.fabSubmit)
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no listener set, the button does nothing.
                if (listener != null)
                    returnData()
            }
        })
        setAdapter(tableAdapter)
    }

    private fun returnData() {
        val list = ArrayList<ProductInfoModel>()
        for (item in dataList) {
            // Items left at zero are dropped. For example, counts of 0, 2 and 5 hand two items to
            // the listener.
            if (item.count != 0) {
                list.add(item)
            }
        }
        listener!!.onEditEnd(list)
    }

    internal fun changeCount(row: Int, column: Int) {
        Log.d(TAG, "Change count")
        // row and column index dataSet directly, not the body grid, so callers pass coordinates
        // already shifted past the header row and label column.
        val dataModel = tableModel!!.dataSet[row][column] as DataModel
        val model = dataModel.model

        val builder = AlertDialog.Builder(context!!)
        val contentView = LayoutInflater.from(context!!).inflate(R.layout.ui_change_value, null, false)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val editCount = contentView.findViewById<TextInputEditText>(R.id.editCount)
        val btnSubmit = contentView.findViewById<Button>(R.id.btnSubmit)
        val inputLayoutCount = contentView.findViewById<TextInputLayout>(R.id.input)

        builder.setView(contentView)
        val dialog = builder.create()

        tvTitle.text = String.format(
            Locale.CHINESE, "%s：%s-%s-%s",
            getString(R.string.barCode),
            model.code, model.getColor(), model.getSize()
        )

        editCount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Clears the "empty count" error as soon as the user edits the field again.
                inputLayoutCount.error = null
            }
        })
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val countStr = editCount.text!!.toString()
                // An empty field shows an error and keeps the dialog open. Otherwise the parsed
                // count goes into the shared product, and the redraw makes DataModel report the
                // new value.
                if (TextUtils.isEmpty(countStr)) {
                    inputLayoutCount.error = getString(R.string.errorCountNull)
                } else {
                    model.setCount(countStr.toInt())
                    dialog.dismiss()
                    tableAdapter?.notifyDataSetChanged()
                }
            }
        })
        dialog.show()
    }

    private inner class TableAdapter(context: Context, tableModel: SimpleTableModel) :
        SimpleTableAdapter(context, tableModel) {
        override fun getCornerView(convertView: View?, parent: ViewGroup): View {
            val view: View = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.item_input_size_header, parent, false)
            // The corner cell holds the first header string built in wrapData. It is split on "|"
            // into two labels for the two text views.
            val item = tableModel.dataSet[0][0]
            val codeName: Array<String> =
                item.value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            (view.findViewById(android.R.id.text1) as TextView).text = codeName[0]
            (view.findViewById(android.R.id.text2) as TextView).text = codeName[1]
            return view
        }

        override fun getFirstBody(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
            val view: View = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.item_input_size_first_body, parent, false)
            view.setBackgroundResource(
                if (row % 2 == 0) R.drawable.bg_table_color1 else R.drawable.bg_table_color2
            )
            // The value is split on "|", and its first two parts fill the two text views. This
            // matches the "code|colorName" strings that wrapData stores in column 0.
            val colorName: String = tableModel.dataSet[row + 1][column + 1].getValue()
            val item: Array<String> =
                colorName.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            (view.findViewById(android.R.id.text1) as TextView).text = item[0]
            (view.findViewById(android.R.id.text2) as TextView).text = item[1]
            return view
        }

        override fun getBody(row: Int, column: Int, convertView: View, parent: ViewGroup): View {
            val view: View = super.getBody(row, column, convertView, parent)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Adds 1 to each index so the click maps to dataSet coordinates past the
                    // header row and the label column.
                    changeCount(row + 1, column + 1)
                }
            })
            return view
        }
    }

    interface OnEditEndListener {
        fun onEditEnd(data: ArrayList<ProductInfoModel>)
    }

    private fun wrapData() {
        if (tableModel == null) {
            tableModel = SimpleTableModel()
        }
        // Maps each color to its products. A color seen again is appended to its existing list.
        val rowDatas = HashMap<String, ArrayList<ProductInfoModel>?>()
        var sizeList: ArrayList<ProductInfoModel>? = null

        // 按颜色分组记录所有的行数据
        for (item in dataList) {
            var list = rowDatas[item.color]
            if (list == null) {
                list = ArrayList()
            }
            list.add(item)
            rowDatas[item.color] = list
        }
        // Sorts each color group by ascending size. sizeList becomes whichever group the HashMap
        // yields first, so the column count and size headers follow that group alone.
        for (key in rowDatas.keys) {
            if (sizeList == null) {
                sizeList = rowDatas[key]
            }
            rowDatas[key]?.sortWith(Comparator { o1, o2 ->
                return@Comparator o1.size.compareTo(o2.size)
            })
        }
        val rowCount = rowDatas.size + 1
        // For example, three colors where the first group has four sizes give a 4 by 5 dataSet. An
        // empty dataList gives a 1 by 1 dataSet holding only the corner.
        val columnCount = (if (sizeList != null) sizeList.size else 0) + 1

        val dataSet = Array(rowCount) { arrayOfNulls<BaseTableItemModel>(columnCount) }

        // Row 0 is the corner value followed by each size name, so its length equals columnCount
        // and every header index is filled.
        val cornerValue = arrayListOf<String>("款号|色号")
        if (sizeList != null)
            for (item in sizeList) {
                cornerValue.add(item.sizeName)
            }
        for (index in dataSet[0].indices) {
            val item = BaseTableItemModel()
            item.setValue(cornerValue[index])
            dataSet[0][index] = item
        }
        var row = 1
        // Rows follow the map's iteration order, the same order used when sorting. Column 0 is
        // rewritten for each product in a group and keeps the last product's code and colorName.
        for (entry in rowDatas) {
            val sameColorProductList = entry.value ?: ArrayList()

            var column = 1
            for (productModel in sameColorProductList) {
                dataSet[row][0] = BaseTableItemModel(
                    String.format(
                        Locale.CHINESE, "%s|%s", productModel.code, productModel.colorName
                    )
                )
                dataSet[row][column] = DataModel(productModel)
                column++
            }
            row++
        }
        tableModel!!.dataSet = dataSet
    }

    /**
     * Wraps a product so its cell shows the live count, and lets changeCount reach the product to
     * update it.
     */
    private class DataModel(val model:ProductInfoModel): BaseTableItemModel(){
        override fun getValue(): String {
            return model.count.toString()
        }
    }
}
