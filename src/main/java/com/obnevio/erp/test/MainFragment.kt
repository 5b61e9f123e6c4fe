/*
 * A launcher screen that lists fragment classes by their simple names in a RecyclerView; tapping a
 * row opens that fragment inside ContentActivityNew. The static dataList feeds both the adapter's
 * rows and the click handling. The click path reads the class at the holder's adapter position and
 * passes its name in an Intent extra, together with a fixed argument bundle. Row spacing comes
 * from an item decoration added in onViewCreated before the adapter is set.
 */
package com.obnevio.erp.test

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.michael.ui.ContentActivityNew
import com.welbelix.arch.ui.BaseFragment
import com.obnevio.erp.R
import com.obnevio.erp.ui.amiba.UIAmibaSheet
import com.obnevio.erp.ui.amiba.UICircleProfitLossSheet
import com.obnevio.erp.ui.circle.meeting.booking.FragMeetingRoomList
import com.obnevio.erp.ui.circle.meeting.evaluation.UiEvaluationMembersListScore
import com.obnevio.erp.ui.circle.meeting.evaluation.UiEvaluationMembersSelectUsers
import com.obnevio.erp.ui.ecommerce.UiEcommerceAttrSheet
import com.obnevio.erp.ui.ecommerce.UiEcommerceEditStyle
import com.obnevio.erp.ui.ecommerce.UiEcommerceLog
import com.obnevio.erp.ui.ecommerce.UiEcommerceRoleSheet
import com.obnevio.erp.ui.excel.UIExcelFilePager
import com.obnevio.erp.ui.gantt.UIGanttChart
import com.obnevio.erp.ui.im.UICommonWebView
import com.obnevio.erp.ui.kpi.UiPendingAssessmentList
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.shop.UiFlowAnalysis1
import com.obnevio.erp.ui.shop.UiFlowAnalysis2
import com.obnevio.erp.ui.wei.UiWeiShopDataLine
import com.obnevio.erp.ui.workbench.UiWorkbenchList
import com.obnevio.erp.ui.worth.UISenseWorthList
import com.obnevio.erp.v2.ui.contact.ContactCenterList
import com.obnevio.erp.v2.ui.customerinfo.CustomerListFragment
import com.obnevio.erp.v2.ui.usercenter.UserCheckWorkFragment
import com.obnevio.erp.v2.ui.warehouse.SimpleStorageFragment
import com.yx.common.utils.DensityUtil

class MainFragment : BaseFragment() {

    companion object {

        private const val TAG = "MainFragment"

        /**
         * Rows appear on screen in the order of the add calls, and indices into this list are the
         * adapter positions, so inserting an entry shifts every later row. The list lives in the
         * companion object and is shared by all MainFragment instances.
         */
        private val dataList: MutableList<Class<out Fragment>> = ArrayList<Class<out Fragment>>().apply {
            add(UiWeiShopDataLine::class.java)
            add(SimpleStorageFragment::class.java)
            add(UiEvaluationMembersListScore::class.java)
            add(UiEvaluationMembersSelectUsers::class.java)
            add(UiPendingAssessmentList::class.java)
            add(UserCheckWorkFragment::class.java)
            add(CustomerListFragment::class.java)
            // Fully qualified because another CustomerListFragment is imported from the
            // customerinfo package. Both rows display the same simple name.
            add(com.obnevio.erp.v2.ui.yunding.CustomerListFragment::class.java)
            add(UiEcommerceEditStyle::class.java)
            add(UiEcommerceLog::class.java)
            add(UiEcommerceAttrSheet::class.java)
            add(UiEcommerceRoleSheet::class.java)
            add(UiFlowAnalysis1::class.java)
            add(UiFlowAnalysis2::class.java)
            add(ContactCenterList::class.java)
            add(ErpUserDaoTestFragment::class.java)
            add(UiWorkbenchList::class.java)
            add(UICommonWebView::class.java)
            add(UICircleProfitLossSheet::class.java)
            add(UIAmibaSheet::class.java)
            add(UIExcelFilePager::class.java)
            add(UISenseWorthList::class.java)
            add(FragMeetingRoomList::class.java)
            add(UIGanttChart::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.ui_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Gives each row 16dp of horizontal inset and 1dp above and below, so neighbouring
            // rows end up 2dp apart. The dp values are converted to pixels on every call.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val px = DensityUtil.dp2Px(1, resources).toInt()
                val px16 = DensityUtil.dp2Px(16, resources).toInt()
                outRect.set(px16, px, px16, px)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            adapter = Adapter()
        }
    }

    /**
     * Every entry receives the same bundle: KEY_TYPE set to "0004" and the contact use type set to
     * UIContact.USE_TYPE_CHOOSE. The class travels by its fully qualified name under the
     * EXTRA_CONTENT_FRAGMENT key, and the bundle travels under EXTRA_CONTENT_ARGS.
     */
    private fun onListItemClick(position: Int) {
        val fragmentClass: Class<out Fragment> = dataList[position]
        val bd = Bundle()
        bd.putString("KEY_TYPE", "0004")
        bd.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)
        val intent = Intent(context, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", fragmentClass.name)
            putExtra("com.michael.EXTRA_CONTENT_ARGS", bd)
        }
        startActivity(intent)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val vHolder = ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            )
            // Reads adapterPosition at click time rather than capturing a position, because the
            // same holder is rebound to different rows as the list scrolls.
            vHolder.itemView.setOnClickListener {
                onListItemClick(vHolder.adapterPosition)
            }
            return vHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                // The cast works because simple_list_item_1's root view is itself a TextView. The
                // text colour is set on every bind.
                setTextColor(ContextCompat.getColor(this@MainFragment.context!!, R.color.colorBlack))
                text = dataList[position].simpleName
            }
        }

        /**
         * One row per registered class, taken straight from dataList.
         */
        override fun getItemCount(): Int = dataList.size
    }
}
