/*
 * Shows a list of WorkSpaceModel entries as cards, and each card holds a nested list built from
 * that entry's taskSub children. Both adapters hand each model to BaseItemHolder.initViews, and
 * the holders override bindData, getToolBar and initToolBar. A tap on a toolbar posts a
 * UICircleMain.MenuSelectEvent on the default EventBus with a fragment class name and a bundle
 * holding the model's code and id. Menu items are routed to the inherited helpers enter, addUser,
 * removeUser and deleteItem, and addNewCallback is passed along so the owner hears about
 * membership changes.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.MenuItem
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
import com.obnevio.erp.ui.circle.frag.FragRole
import com.obnevio.erp.ui.circle.frag.FragTension
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * The fragment supplies the context for inflating layouts and looking up colors, and it is passed
 * to the menu helpers. dataList is read by position at bind time, so changing it needs a matching
 * notify call to keep the rows in step.
 */
class AdapterMyTension(
    val fragment: Fragment,
    val dataList: ArrayList<WorkSpaceModel>,
    val addNewCallback:() -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {
    /**
     * viewType is ignored, so every outer row uses the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return MyTensionParentHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_my_tension, parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Rows are bound through initViews rather than by calling bindData directly.
        holder.initViews(dataList[position])
    }

    inner class MyTensionParentHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun bindData(model: WorkSpaceModel?) {
            model?.run {
                // The card background is set to white on every bind. The fragment.context!! throws
                // if the fragment is no longer attached when a row binds.
                itemView.findViewById<CardView>(R.id.cv_circle_my_tension_card)
                    .setCardBackgroundColor(ContextCompat.getColorStateList(fragment.context!!, R.color.colorWhite))
                // typeSub picks the icon, the label and which screen the toolbar tap opens.
                // Unknown codes hide the icon and label and clear the tap listener.
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).visibility = View.VISIBLE
                // Icon and label are set back to VISIBLE above this line because a recycled holder
                // may still be hidden by the else branch from an earlier row. For example, typeSub
                // "0002" shows the user icon and the label 角色, and a toolbar tap opens FragRole.
                when (typeSub) {
                    "0001" -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon)
                            .setImageResource(R.drawable.iconfont_circle)
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).text = "基本圈子"
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener {
                            // The bundle captures the code and id of the model bound now, so each
                            // tap carries the values of the row that was shown when the listener
                            // was set.
                            EventBus.getDefault().post(
                                UICircleMain.MenuSelectEvent(
                                    FragWorkSpace::class.java.name, 1
                                    , bundleOf("KEY_CODE" to code, "KEY_ID" to id)
                                )
                            )
                        }
                    }
                    "0002" -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon)
                            .setImageResource(R.drawable.iconfont_user)
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).text = "角色"
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener {
                            EventBus.getDefault().post(
                                UICircleMain.MenuSelectEvent(
                                    FragRole::class.java.name, 1
                                    , bundleOf("KEY_CODE" to code, "KEY_ID" to id)
                                )
                            )
                        }
                    }
                    else -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).visibility = View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).visibility = View.GONE
                        // Clearing the listener stops a recycled holder from still opening the
                        // screen of the row it showed before.
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener(null)
                    }
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_title).text = proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_user).text = CircleUtil.getMateString(this)
                // A new child adapter is made on each bind. When taskSub is null, the nested list
                // gets a null adapter and shows no rows.
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_my_tension_list).adapter = taskSub?.let { AdapterMyTensionChild(it) }
            }
        }

        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_my_tension)
        }

        override fun initToolBar(model: WorkSpaceModel) {
            // The parent card uses menu_circle_2, which offers only enter and remove user. The
            // child rows use menu_circle, which has more actions.
            getToolBar()?.inflateMenu(R.menu.menu_circle_2)
            getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener{
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    when(item?.itemId){
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_remove_user -> {
                            // The trailing lambda runs addNewCallback when removeUser calls it
                            // back.
                            removeUser(fragment,model){
                                addNewCallback.invoke()
                            }
                        }
                    }
                    // Returning true marks every click as handled, including item ids that no
                    // branch matches.
                    return true
                }
            })
        }
    }

    /**
     * This is an inner class, so it reaches the outer fragment and addNewCallback. subList is the
     * taskSub list itself, so changes made through it also change the parent model's list.
     */
    inner class AdapterMyTensionChild(val subList: ArrayList<WorkSpaceModel>) : RecyclerView.Adapter<BaseItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return MyTensionChildHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false))
        }

        override fun getItemCount(): Int = subList.size

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.initViews(subList[position])
        }

        inner class MyTensionChildHolder(tempView: View) : BaseItemHolder(tempView) {

            override fun getToolBar(): Toolbar? {
                return itemView.findViewById(R.id.toolbar_circle_space)
            }

            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle)
                getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener{
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        when (item?.itemId) {
                            // The child add and remove actions pass addNewCallback straight
                            // through, where the parent card wraps it in a lambda.
                            R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                            R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                            // deleteItem receives both subList and this adapter, so it can change
                            // the list and refresh only this nested list. The fragment.context!!
                            // here has the same detached-fragment risk as in the parent holder.
                            R.id.menu_delete -> deleteItem(model, subList, this@AdapterMyTensionChild, fragment.context!!)
                            R.id.menu_enter -> enter(getToolBar())
                        }
                        return true
                    }
                })
            }

            /**
             * Each child row gets the same icon and the fixed label 待处理的张力. Only the title and the
             * member text come from the model.
             */
            override fun bindData(model: WorkSpaceModel?) {
                model?.run {
                    // All three views are reset to VISIBLE on every bind, so a recycled child
                    // holder never keeps a hidden state.
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                    ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_tension, itemView.findViewById(R.id.iv_circle_space_icon))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = proName
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "待处理的张力"
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(this)
                    // A tap on a child toolbar always opens FragTension with that child's own code
                    // and id, not those of the parent card.
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                        EventBus.getDefault()
                            .post(
                                UICircleMain.MenuSelectEvent(FragTension::class.java.name, 1
                                    , bundleOf("KEY_CODE" to code, "KEY_ID" to id)
                                )
                            )
                    }
                }
            }
        }
    }
}
