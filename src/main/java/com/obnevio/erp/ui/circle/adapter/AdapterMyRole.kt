/*
 * Shows a list of WorkSpaceModel entries as cards whose icon, label and toolbar menu depend on
 * whether each entry is a work space or a circle. getItemViewType chooses the holder type from
 * each model, onCreateViewHolder builds the matching holder, and onBindViewHolder hands the model
 * to that holder. Each card nests an AdapterRole for the model, and a tap on the card's toolbar
 * posts a MenuSelectEvent for FragWorkSpace on the default EventBus. The callback given to the
 * constructor is forwarded to the nested adapters and to the circle menu actions.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * fragment supplies the Context for inflating, colours and menu actions; dataList is read by
 * position and is also handed to deleteItem; callback is passed on to nested adapters and menu
 * actions.
 */
class AdapterMyRole(val fragment: Fragment, val dataList: ArrayList<WorkSpaceModel>,
                    val callback: () -> Unit) : RecyclerView.Adapter<BaseItemHolder>() {
    companion object {
        private const val TYPE_WORK_SPACE = 100
        private const val TYPE_CIRCLE = 101
    }
    /**
     * Both known view types inflate the same item_circle_mission layout, so only the holder class
     * decides the icon, label text and toolbar menu.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return when (viewType) {
            TYPE_WORK_SPACE -> {
                val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_mission, parent, false)
                WorkSpaceHolder(view)
            }
            TYPE_CIRCLE -> {
                val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_mission, parent, false)
                CircleHolder(view)
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Binding goes through BaseItemHolder.initViews with the model found at this position in
     * dataList.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(dataList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // a pCode of "0" marks a work space, anything else a circle
        return if (dataList[position].pCode == "0") {
            TYPE_WORK_SPACE
        } else {
            TYPE_CIRCLE
        }
    }

    /**
     * Holder for entries whose pCode is "0".
     */
    inner class WorkSpaceHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? = itemView.findViewById(R.id.toolbar_circle_mission)
        override fun bindData(model: WorkSpaceModel?) {
            if (model == null) return
            itemView.findViewById<CardView>(R.id.cv_circle_mission_card)
                    .setCardBackgroundColor(ContextCompat.getColorStateList(fragment.context!!, R.color.colorGrey100))
            itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission).setOnClickListener {
                // The posted event names FragWorkSpace, passes 1, and carries this model's code
                // and id under KEY_CODE and KEY_ID in a bundle for whatever subscribes to the
                // default EventBus.
                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragWorkSpace::class.java.name, 1, bundleOf(
                        "KEY_CODE" to model.code,
                        "KEY_ID" to model.id)))
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_addnew).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)
                    .setImageResource(R.drawable.iconfont_workspace)
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_title).text = model.proName
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label).text = "基本圈子"
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_user).text = CircleUtil.getMateString(model)
            // tempList is replaced only when sub is non-null, so a null sub leaves the model's
            // existing tempList unchanged.
            if (model.sub != null) {
                model.tempList = model.sub!!
            }
            // Each bind sets a new AdapterRole on the nested list, built from the whole model, and
            // its change lambda calls this adapter's callback.
            itemView.findViewById<RecyclerView>(R.id.rcv_circle_mission_list).adapter = AdapterRole(fragment, model) {
                callback.invoke()
            }
        }

        override fun initToolBar(model: WorkSpaceModel) {
            // Work space cards use menu_circle_2, and only remove-user and enter are handled here.
            getToolBar()?.inflateMenu(R.menu.menu_circle_2)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_remove_user -> {
                        // The empty lambda means callback is not invoked after removing a user
                        // from a work space, unlike the circle menu.
                        removeUser(fragment, model) {

                        }
                    }
                    R.id.menu_enter -> {
                        enter(getToolBar())
                    }
                }
                // Returning true reports every menu click as handled, including item ids not
                // matched above.
                true
            }
        }
    }

    /**
     * Holder for any entry whose pCode is not "0". It binds the same way as WorkSpaceHolder but
     * uses a different icon and label text.
     */
    inner class CircleHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? = itemView.findViewById(R.id.toolbar_circle_mission)
        override fun bindData(model: WorkSpaceModel?) {
            if (model == null) return
            itemView.findViewById<CardView>(R.id.cv_circle_mission_card)
                    .setCardBackgroundColor(ContextCompat.getColorStateList(fragment.context!!, R.color.colorGrey100))
            itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission).setOnClickListener {
                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragWorkSpace::class.java.name, 1, bundleOf(
                        "KEY_CODE" to model.code,
                        "KEY_ID" to model.id)))
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_addnew).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)
                    .setImageResource(R.drawable.iconfont_circle)
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_title).text = model.proName
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label).text = "圈子"
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_user).text = CircleUtil.getMateString(model)
            if (model.sub != null) {
                model.tempList = model.sub!!
            }
            itemView.findViewById<RecyclerView>(R.id.rcv_circle_mission_list).adapter = AdapterRole(fragment, model) {
                callback.invoke()
            }
        }

        override fun initToolBar(model: WorkSpaceModel) {
            // Circle cards use menu_circle_1, which offers more actions than the work space menu.
            getToolBar()?.inflateMenu(R.menu.menu_circle_1)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_add_user -> {
                        // Add-user and remove-user pass this adapter's callback through, so the
                        // owner is notified after either action.
                        addUser(fragment, model, callback)
                    }
                    R.id.menu_remove_user -> {
                        removeUser(fragment, model, callback)
                    }
                    R.id.menu_delete -> {
                        // deleteItem gets this adapter and its dataList, so it can update
                        // both the list and what is shown.
                        deleteItem(model, dataList, this@AdapterMyRole, fragment.context!!)
                    }
                    R.id.menu_move -> {
                        // Move and copy call the same function and differ only in the int passed
                        // (1234 or 5678). Both pass empty lambdas, so callback is not invoked
                        // afterward.
                        moveOrCopyCircle(fragment, model, 1234) {
                        }
                    }
                    R.id.menu_copy -> {
                        moveOrCopyCircle(fragment, model, 5678) {
                        }
                    }
                    R.id.menu_enter -> {
                        // enter receives the toolbar as returned by getToolBar, which is nullable.
                        enter(getToolBar())
                    }
                }
                true
            }
        }
    }
}
