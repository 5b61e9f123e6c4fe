/*
 * Shows a full-screen dialog for switching named filters between a visible list and a hidden list.
 * Before onCreate, the caller sets tempStr. pushData then turns each name into a FilterModel whose
 * visibility is read from ShareDataUtil, defaulting to visible. onViewCreated draws one row per
 * model in rcv_visible and one extra row per hidden model in rcv_gone. Row clicks change each
 * model's visibility. The yes button saves every flag under the key prefix plus the name, then
 * notifies successListener.
 */
package com.obnevio.erp.ui.ecommerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.obnevio.erp.R
import com.obnevio.erp.utils.ShareDataUtil
import kotlinx.android.synthetic.main.dialog_show_filter.*

class DialogShowFilter : DialogFragment(){
    // Rebuilt from tempStr in onCreate; clicks change its items in place and the yes button saves
    // them.
    val dataList:MutableList<FilterModel> = mutableListOf()
    // Names to offer; they must be set before onCreate, which reads them.
    var tempStr = mutableListOf<String>()
    var onResponse: (OK: Int) -> Unit = {}
    private var successListener:OnOkClickListener<List<String>>? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_show_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //mapping view
        for (e in dataList){
            val itemView = LayoutInflater.from(context!!).inflate(R.layout.item_ecommerce_show_0, rcv_visible,false)
            // The row gets the model's id, so getGoneView can later find this row with
            // findViewById.
            itemView.id = e.id
            val tv_text = itemView.findViewById<TextView>(R.id.tv_text)
            // Hidden items stay in the visible list but are shown disabled.
            if (!e.visibility)
                tv_text.isEnabled = false
            tv_text.text = e.name
            itemView.setOnClickListener{
                // Only a visible item reacts, so clicking a disabled row never adds a second
                // hidden row.
                if (e.visibility){
                    e.visibility = false
                    tv_text.isEnabled = false
                    val goneView = getGoneView(e)
                    rcv_gone.addView(goneView)
                }
            }
            rcv_visible.addView(itemView)
        }
        // Items already hidden in stored preferences get their hidden-list row up front.
        val groneData = dataList.filterNot { it.visibility }
        for (e in groneData){
           rcv_gone.addView(getGoneView(e))
        }

        //mapping click
        btn_cancel.setOnClickListener{
            dismiss()
        }
        btn_yes.setOnClickListener{
            // Throws if the dialog is no longer attached to an activity.
            val applicationContext = activity!!.applicationContext!!
            val tmp = mutableListOf<String>()
            for (e in dataList){
                // For a name "Price", the key is "KEY_ECOMMERCE_VISIBILITY_Price".
                ShareDataUtil.saveData(applicationContext, KEY_ECOMMERCE_VISIBILITY_ + e.name, e.visibility)
            }
            successListener?.onOKClicked(tmp)
        }
    }

    // Clicking the text or the delete button has the same effect: it marks the item visible, drops
    // this row and re-enables the matching row in the visible list.
    private fun getGoneView(e: FilterModel): View {
        val itemView = LayoutInflater.from(context!!).inflate(R.layout.item_ecommerce_show_1, rcv_gone, false)
        val tv_text = itemView.findViewById<TextView>(R.id.tv_text)
        val iv_del = itemView.findViewById<ImageButton>(R.id.iv_del)
        tv_text.text = e.name
        iv_del.setOnClickListener{
            e.visibility = true
            rcv_gone.removeView(itemView)
            // Looks up the visible row by the id set in onViewCreated.
            val v = rcv_visible.findViewById<View>(e.id)
            val view = v.findViewById<View>(R.id.tv_text)
            view.isEnabled = true
        }
        tv_text.setOnClickListener{
            e.visibility = true
            rcv_gone.removeView(itemView)
            val v = rcv_visible.findViewById<View>(e.id)
            val view = v.findViewById<View>(R.id.tv_text)
            view.isEnabled = true
        }
        return itemView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches don't close the dialog; only the cancel button
        // dismisses it.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
        pushData()
    }

    private fun pushData() {
        dataList.clear()
        for (e in tempStr){
            // A name with no stored value starts out visible.
            val vs = ShareDataUtil.getBoolean(activity?.applicationContext, KEY_ECOMMERCE_VISIBILITY_ + e, true)
            // The name's hashCode becomes the view id used to match the two lists.
            dataList.add(FilterModel(vs,e,e.hashCode()))
        }
    }

    fun setSuccessListener(listener: OnOkClickListener<List<String>>?) {
        successListener = listener
    }

    fun getSuccessListener(): OnOkClickListener<List<String>>? {
        return successListener
    }

    companion object {
        const val KEY_ECOMMERCE_VISIBILITY_ = "KEY_ECOMMERCE_VISIBILITY_"
    }
}
