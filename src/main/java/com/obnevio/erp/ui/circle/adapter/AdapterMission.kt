/*
 * Shows one card per entry of mModel.tempList, and each card holds a nested RecyclerView of that
 * entry's child entries. The outer adapter gives every position a MissionHolder and passes it the
 * entry through initViews. The holder sets the card's icon, label and toolbar tap target from
 * typeSub, fills in the title and member text, and chooses the nested list's data.
 * AdapterMissionChild binds its own subList the same way with MissionChildHolder, which adds a
 * completion icon and a meeting label. Both levels share fragment and addNewCallback: menu actions
 * and the add-new dialog receive addNewCallback, and delete actions get the list and adapter that
 * own the entry.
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
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission
import com.obnevio.erp.ui.circle.frag.FragMission
import com.obnevio.erp.ui.circle.frag.FragRole
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * fragment supplies the context for inflation and the child fragment manager for dialogs. mModel
 * is read only through tempList at count and bind time, so changes to that list show up only after
 * the adapter is notified.
 */
class AdapterMission(
        val fragment: Fragment,
        val mModel: WorkSpaceModel,
        val addNewCallback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {

    /**
     * viewType is ignored: every row uses the same layout and the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val itemView =
                LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_mission, parent, false)

        return MissionHolder(itemView)
    }

    /**
     * The count follows tempList as it is at call time; an empty tempList shows no cards.
     */
    override fun getItemCount(): Int {
        return mModel.tempList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {

        // position indexes tempList directly, so the list must not shrink between a notify call
        // and the bind that follows it.
        holder.initViews(mModel.tempList[position])
    }

    inner class MissionHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun initToolBar(model: WorkSpaceModel) {
            // Both toolbar calls go through getToolBar with safe calls, so a layout without
            // toolbar_circle_mission makes them do nothing.
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            // Each menu id routes to a shared action with this card's model. Add and remove get
            // addNewCallback, while delete gets tempList and this outer adapter, so it acts on the
            // top-level list rather than a child list.
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_add_user -> {
                        addUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_enter -> {
                        enter(getToolBar())
                    }
                    R.id.menu_remove_user -> {
                        removeUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_delete -> {
                        deleteItem(model, mModel.tempList, this@AdapterMission, fragment.context!!)
                    }
                }
                // Returning true consumes every menu click, including ids not matched above.
                return@setOnMenuItemClickListener true
            }

        }

        /**
         * The toolbar is looked up again on each call instead of being cached in a field.
         */
        override fun getToolBar(): Toolbar? {
            return itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission)
        }

        override fun bindData(model: WorkSpaceModel?) {
            // A null entry returns early and leaves the views as they were last bound.
            model ?: return
            // The card background is set on every bind because the holder may be recycled from
            // another entry.
            itemView.findViewById<CardView>(R.id.cv_circle_mission_card)!!
                    .setCardBackgroundColor(ContextCompat.getColorStateList(fragment.context!!, R.color.colorGrey100))
            // typeSub selects the icon, the label and where a toolbar tap navigates. For example,
            // "0002" shows iconfont_user and posts an event naming FragRole. Any other value hides
            // both views and installs an empty listener, which replaces a listener a recycled
            // holder may still carry from an earlier entry.
            when (model.typeSub) {
                "0001" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)!!
                            .visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label)!!
                            .visibility = View.VISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)!!
                            .setImageResource(R.drawable.iconfont_circle)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label)!!
                            .text = "圈子"
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission)!!
                            .setOnClickListener {
                                // The event carries the target fragment's class name, the value 1,
                                // and a bundle holding the entry's code and id under KEY_CODE and
                                // KEY_ID.
                                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragWorkSpace::class.java.name, 1, bundleOf(Pair("KEY_CODE", model.code), Pair("KEY_ID", model.id))))

                            }
                }
                "0002" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)!!
                            .visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label)!!
                            .visibility = View.VISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)!!
                            .setImageResource(R.drawable.iconfont_user)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label)!!
                            .text = "角色"
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission)!!
                            .setOnClickListener {
                                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragRole::class.java.name, 1, bundleOf(Pair("KEY_CODE", model.code), Pair("KEY_ID", model.id))))

                            }
                }
                else -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_mission_icon)!!
                            .visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_label)!!
                            .visibility = View.GONE
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_mission)!!
                            .setOnClickListener {
                            }
                }

            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_title)!!.text = model.proName
            // Member text comes from CircleUtil.getMateString for the whole entry.
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_user)!!
                    .text = CircleUtil.getMateString(model)
            // Prefer the sub items; fall back to the task list when there are none
            if (model.sub != null && model.sub!!.isNotEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_mission_list)!!
                        .adapter = AdapterMissionChild(model.sub!!)
            }else if (model.taskSub!=null){
                // This branch runs when sub is null or empty. A non-null but empty taskSub still
                // gets an adapter, which shows zero rows.
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_mission_list)!!
                        .adapter = AdapterMissionChild(model.taskSub!!)
            } else {
                // Clearing the adapter stops a recycled card from showing the previous entry's
                // children.
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_mission_list)!!
                        .adapter = null
            }
            // The listener is set again on every bind, so it captures the model currently bound.
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_mission_addnew).setOnClickListener {
                addNewItem(model)
            }


        }

        fun addNewItem(model: WorkSpaceModel) {
            // Only a positive id passes the entry's details to the dialog, with code filling two
            // argument slots. An id of 0 or below opens the dialog with an empty bundle.
            val args = if (model.id > 0) {
                CircleUtil.getArgs(
                        model.id.toString(),
                        model.code,
                        model.code,
                        model.rCode,
                        model.proName
                )
            } else {
                bundleOf()
            }
            DialogAddNewMission()
                    .apply {
                        arguments = args
                        // On success the dialog only invokes addNewCallback; any refresh is left
                        // to whoever supplied that callback.
                        this.setSuccessListener(object : OnRequestSuccessListener {
                            override fun success() {
                                addNewCallback()
                            }
                        })
                        // Showing through childFragmentManager ties the dialog to the fragment's
                        // lifecycle; no tag is given.
                        show(fragment.childFragmentManager, null)
                    }
        }
    }

    /**
     * As an inner class it reaches fragment and addNewCallback of the enclosing adapter. subList
     * is the same object the card passed in, model.sub or model.taskSub, so deletes here change
     * that entry's list.
     */
    inner class AdapterMissionChild(val subList: ArrayList<WorkSpaceModel>) :
            RecyclerView.Adapter<BaseItemHolder>() {
        /**
         * Child rows inflate item_circle_space, not the mission layout, and use MissionChildHolder
         * for every view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            val itemView =
                    LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
            return MissionChildHolder(itemView)
        }

        override fun getItemCount(): Int {
            return subList.size
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.initViews(subList[position])
        }

        inner class MissionChildHolder(tempView: View) : BaseItemHolder(tempView) {
            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle)
                getToolBar()?.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_add_user -> {
                            addUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_remove_user -> {
                            removeUser(fragment, model, addNewCallback)
                        }
                        R.id.menu_delete -> {
                            // Delete gets subList and this child adapter, so only the nested list
                            // is changed.
                            deleteItem(model, subList, this@AdapterMissionChild, fragment.context!!)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
            }

            override fun getToolBar(): Toolbar? {
                return itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
            }

            override fun bindData(model: WorkSpaceModel?) {
                // A null child entry skips all binding.
                model?.also { spaceModel ->
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                        // Every child toolbar tap navigates to FragMission with the child's code
                        // and id, whatever its typeSub.
                        EventBus.getDefault().post(
                                UICircleMain.MenuSelectEvent(
                                        FragMission::class.java.name,
                                        1,
                                        bundleOf(
                                                Pair("KEY_CODE", spaceModel.code),
                                                Pair("KEY_ID", spaceModel.id)
                                        )
                                )
                        )
                    }
                    // When isComplete is 0 the row shows the plain title and the unchecked icon.
                    // Any other value, such as 1, shows getSpannableStr's result and the checked
                    // icon.
                    if (spaceModel.isComplete == 0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                                spaceModel.proName
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                                .setImageResource(R.drawable.iconfont_unchecked)
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                                getSpannableStr(spaceModel.proName)
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                                .setImageResource(R.drawable.iconfont_checked)
                    }
                    // This runs after the title text is chosen, so it works on whichever form was
                    // set above.
                    setUnCheckedRed(spaceModel, itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title))

                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon)
                            .setOnClickListener {
                                // The icon tap passes this child adapter along with the entry so
                                // the nested list can be refreshed.
                                completeMission(spaceModel, this@AdapterMissionChild)
                            }
                    // The label shows only when mId is non-zero. Otherwise INVISIBLE hides it but
                    // keeps its space in the layout.
                    if (spaceModel.mId != 0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label)
                                .visibility = View.VISIBLE
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text =
                                "会议输出"
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label)
                                .visibility = View.INVISIBLE
                    }
                    // The user line is made visible on every bind, whatever state a recycled row
                    // was left in.
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user)
                            .visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text =
                            CircleUtil.getMateString(spaceModel)
                }
            }
        }
    }
}
