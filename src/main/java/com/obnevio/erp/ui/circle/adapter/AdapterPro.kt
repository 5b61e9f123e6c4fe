/*
 * Shows a scrollable list of workspace entries, each with a type badge, title, member text and a
 * nested list of its sub-projects grouped by state. AdapterPro binds one row per entry in
 * mModel.tempList. Rows whose sub is set get an AdapterProjectChild with four fixed state rows.
 * Each state row filters sub into an AdapterProjectChild2 list of single projects. Clicks post
 * MenuSelectEvent messages on the default EventBus, toolbar menus call the shared addUser,
 * removeUser, deleteItem and enter helpers, and adding a project opens DialogAddNewPro, whose
 * success runs addNewCallback.
 */
package com.obnevio.erp.ui.circle.adapter

import android.text.TextUtils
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
import com.obnevio.erp.ui.circle.MenuModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.dia.DialogAddNewPro
import com.obnevio.erp.ui.circle.frag.FragProject
import com.obnevio.erp.ui.circle.frag.FragRole
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * fragment supplies the context and child fragment manager for every nested adapter, so it must
 * stay attached while rows are bound or clicked. addNewCallback is handed to the dialogs and menu
 * actions as their refresh hook.
 */
class AdapterPro(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewCallback: () -> Unit) :
    RecyclerView.Adapter<BaseItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return ProjectHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_my_tension, parent, false))
    }

    override fun getItemCount(): Int {
        // The row count comes from tempList as it stands now, so any change to that list needs a
        // matching notify call on this adapter.
        return mModel.tempList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.initViews(mModel.tempList[position])
    }

    /**
     * rate is the state row position plus one, so it lines up with the state filters in
     * ProjectChildHolder. For example, the row at position 2 filters state 3 and sends "3" under
     * KEY_STRING_0. The other arguments come from CircleUtil.getArgs, with code passed twice.
     */
    private fun addNewPro(model_: WorkSpaceModel, rate: Int) {
        val args = CircleUtil.getArgs(
            model_.id.toString(),
            model_.code,
            model_.code,
            model_.rCode,
            model_.proName
        )
        args.putString("KEY_STRING_0", rate.toString())
        val pro = DialogAddNewPro()
        pro.arguments = args
        // The dialog reports success through this listener, which runs addNewCallback so the owner
        // can reload.
        pro.successListener = object : OnRequestSuccessListener {
            override fun success() {
                addNewCallback.invoke()
            }
        }
        pro.show(fragment.childFragmentManager, null)
    }

    inner class ProjectHolder(tempView: View) : BaseItemHolder(tempView) {

        override fun getToolBar(): Toolbar? =
            itemView.findViewById(R.id.toolbar_circle_my_tension)

        override fun bindData(model: WorkSpaceModel?) {
            if (model == null) {
                return
            }
            // Background, icon and label are reset on every bind because holders are recycled.
            // Without this, a row bound after an unknown typeSub would keep the hidden icon and
            // label.
            itemView.findViewById<CardView>(R.id.cv_circle_my_tension_card).setCardBackgroundColor(ContextCompat.getColorStateList(fragment.context!!, R.color.colorWhite))
            itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).visibility = View.VISIBLE
            // typeSub picks the badge and click target. "0001" opens FragWorkSpace, "0002" opens
            // FragRole, and any other value hides the badge.
            when (model.typeSub) {
                "0001" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).setImageResource(R.drawable.iconfont_circle)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).text = "基本圈子"
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener {
                        // Asks the subscriber of MenuSelectEvent to open the fragment named here
                        // as a new page, passing code and id under KEY_CODE and KEY_ID.
                        EventBus.getDefault().post(
                            UICircleMain.MenuSelectEvent(
                                FragWorkSpace::class.java.name,
                                MenuModel.OPEN_TYPE_NEW,
                                bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)
                            )
                        )
                    }
                }
                "0002" -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).setImageResource(R.drawable.iconfont_user)
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).text = "角色"
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener {
                        EventBus.getDefault().post(
                            UICircleMain.MenuSelectEvent(
                                FragRole::class.java.name,
                                MenuModel.OPEN_TYPE_NEW,
                                bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)
                            )
                        )
                    }
                }
                else -> {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_my_tension_icon).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_label).visibility = View.GONE
                    // An empty listener replaces any listener left on a recycled row, so unknown
                    // types do nothing when tapped.
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_my_tension).setOnClickListener {
                    }
                }

            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_title).text = model.proName
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_my_tension_user).text = CircleUtil.getMateString(model)
            // A new AdapterProjectChild is created only when sub is non-null. This is what makes
            // the sub!! calls in ProjectChildHolder safe. A null sub clears the adapter so a
            // recycled row drops old children.
            if (model.sub != null) {
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_my_tension_list).adapter = AdapterProjectChild(model)
            } else {
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_my_tension_list).adapter = null
            }
        }

        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            // Each menu item hands the same model and addNewCallback to the shared helpers. Delete
            // gets tempList and this adapter, the same list that drives getItemCount.
            getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                        R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                        R.id.menu_delete -> deleteItem(model, mModel.tempList, this@AdapterPro, fragment.context!!)
                        R.id.menu_enter -> enter(getToolBar())
                    }
                    // Returning true consumes every menu click, including ids not listed above.
                    return true
                }
            })
        }
    }

    /**
     * Always shows four rows, one per project state, for the entry model_. Its holders read model_
     * and their adapter position rather than the model passed to them.
     */
    inner class AdapterProjectChild(val model_: WorkSpaceModel) : RecyclerView.Adapter<BaseItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return ProjectChildHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_project_child, parent, false))
        }

        // One row per project state
        override fun getItemCount(): Int {
            return 4
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            // A null is passed because state rows have no model of their own.
            // ProjectChildHolder.bindData does not use its argument.
            holder.initViews(null)
        }

        inner class ProjectChildHolder(tempView: View) : BaseItemHolder(tempView) {
            override fun bindData(model: WorkSpaceModel?) {
                // adapterPosition is read when the tap happens, so the rate given to addNewPro
                // matches the row tapped.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).setOnClickListener { addNewPro(model_, adapterPosition + 1) }
                val list = ArrayList<WorkSpaceModel>()
                // Position n keeps only sub entries with state n + 1, keeping their order, and
                // sets that row's label. Position 0 keeps state 1, and position 3 keeps state 4.
                // With count fixed at 4, the else branch does not match positions 0 to 3 and
                // leaves the list empty.
                when (adapterPosition) {
                    0 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "正在进行"
                        list.addAll(model_.sub!!.filter { it.state == 1 })
                    }
                    1 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "条件具备即可启动"
                        list.addAll(model_.sub!!.filter { it.state == 2 })
                    }
                    2 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "完成"
                        list.addAll(model_.sub!!.filter { it.state == 3 })
                    }
                    3 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "暂不启动"
                        list.addAll(model_.sub!!.filter { it.state == 4 })
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text = "未知状态"
                    }
                }


                // A fresh list and adapter on every bind. When no entry has the state, the nested
                // list shows no rows.
                itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter = AdapterProjectChild2(list)
            }

            override fun initToolBar(model: WorkSpaceModel) {

            }

            override fun getToolBar(): Toolbar? =
                null
        }
    }

    /**
     * Lists the projects of one state. subList is also the list given to deleteItem, so removals
     * there change what this adapter counts.
     */
    inner class AdapterProjectChild2(val subList: ArrayList<WorkSpaceModel>) : RecyclerView.Adapter<BaseItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return ProjectChildHolder2(LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_project_child2, parent, false))
        }

        override fun getItemCount(): Int {
            return subList.size
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.initViews(subList[position])
        }

        inner class ProjectChildHolder2(tempView: View) : BaseItemHolder(tempView) {

            override fun bindData(model: WorkSpaceModel?) {
                if (model == null) {
                    return
                }
                // Tapping the row's toolbar asks the MenuSelectEvent subscriber to open
                // FragProject with this project's code and id.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_pro_2).setOnClickListener {
                    EventBus.getDefault().post(
                        UICircleMain.MenuSelectEvent(
                            FragProject::class.java.name,
                            MenuModel.OPEN_TYPE_NEW,
                            bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)
                        )
                    )
                }
                // isComplete 0 shows the plain title and unchecked icon. Any other value passes
                // the title through getSpannableStr and shows the checked icon.
                if (model.isComplete == 0) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_title).text = model.proName
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_pro_2_icon).setImageResource(R.drawable.iconfont_unchecked)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_title).text = getSpannableStr(model.proName)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_circle_pro_2_icon).setImageResource(R.drawable.iconfont_checked)
                }
                // Tapping the icon hands the model and this adapter to completeMission, so the
                // result can be shown in this list.
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_pro_2_icon).setOnClickListener {
                    completeMission(model, this@AdapterProjectChild2)
                }
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_user).text = CircleUtil.getMateString(model)
                // The public label is always shown. The private label then depends on userId and
                // mId.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_label_pub_pro).visibility = View.VISIBLE
                // TextUtils.isEmpty is true for both null and "", so a missing userId hides the
                // private label.
                if (TextUtils.isEmpty(model.userId)) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_label_priv_pro).visibility = View.GONE
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_label_priv_pro).visibility = View.VISIBLE
                }
                // 0.toByte().toInt() is 0, so any non-zero mId shows the private label with
                // replaced text, even when userId is empty.
                if (model.mId != 0.toByte().toInt()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_label_priv_pro).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_pro_2_label_priv_pro).text = "会议输出"
                }
            }

            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle)
                // Same menu handling as ProjectHolder, but delete works on subList and this nested
                // adapter instead of the outer list.
                getToolBar()?.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                            R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                            R.id.menu_delete -> deleteItem(model, subList, this@AdapterProjectChild2, fragment.context!!)
                            R.id.menu_enter -> enter(getToolBar())
                        }
                        return true
                    }
                })
            }

            /**
             * Both the row click listener and the menu use this toolbar view.
             */
            override fun getToolBar(): Toolbar? =
                itemView.findViewById(R.id.toolbar_circle_pro_2)
        }
    }

}
