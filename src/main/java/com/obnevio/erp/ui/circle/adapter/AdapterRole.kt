/*
 * Shows a workspace model's child entries as cards in a RecyclerView, reading `tempList` from the
 * shared `mModel` for both count and binding. Each card's holder fills the title, member text,
 * icon and label according to `typeSub`, and gives the card's toolbar an overflow menu. Menu
 * actions either post to shared helpers with `addNewCallback` as the refresh hook, or open
 * `DialogChangeCircleMaster`. Tapping a typed card posts an EventBus `MenuSelectEvent` naming the
 * fragment to open next.
 */
package com.obnevio.erp.ui.circle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.dia.DialogChangeCircleMaster
import com.obnevio.erp.ui.circle.frag.FragRole
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * `fragment` supplies the context, the child fragment manager for dialogs and the host for the
 * add, remove, move and copy helpers; `addNewCallback` is run after those actions succeed.
 */
class AdapterRole(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewCallback: () -> Unit) : RecyclerView.Adapter<BaseItemHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val context = fragment.context
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_circle_space, parent, false)
        return RoleHolder(view)
    }

    /**
     * Reads `tempList` on every call, so the adapter always reflects the list's current contents
     * rather than a copy.
     */
    override fun getItemCount(): Int = mModel.tempList.size

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        val model = mModel.tempList[position]
        holder.initViews(model)
    }

    inner class RoleHolder(itemView: View) : BaseItemHolder(itemView) {

        /**
         * Chooses one of two menus. Only entries with `typeSub` "0002" whose `isManagement` equals
         * 1 get `menu_circle_4`; every other combination, including a null `typeSub`, gets
         * `menu_circle_1`.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            val code2File = model.typeSub
            if ("0002" == code2File && 1 == model.isManagement) {

                getToolBar()?.inflateMenu(R.menu.menu_circle_4)
                getToolBar()?.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }

                        R.id.menu_change_circle_master -> {

                            // Takes the first entry of `uSub` as the current master, or null when
                            // the list is null or empty.
                            val userSub = model.uSub?.takeIf { it.isNotEmpty() }?.get(0)
                            val changeCircleMasterDialog = DialogChangeCircleMaster().apply {
                                // KEY_CODE carries the parent `mModel.code` and KEY_ID the entry's
                                // own code. The card tap in `bindData` instead sends the entry's
                                // `id` as KEY_ID.
                                arguments = bundleOf("KEY_CODE" to mModel.code, "KEY_ID" to model.code)
                                oldMaster = userSub
                                successListener = object : OnRequestSuccessListener {
                                    override fun success() {
                                        // Runs only when the dialog reports a successful change,
                                        // so the owner can reload.
                                        addNewCallback()
                                    }
                                }
                            }
                            changeCircleMasterDialog.show(fragment.childFragmentManager, null)
                        }
                    }
                    // Returns true for every item id, so even unmatched menu ids count as handled.
                    true
                }
            } else {
                getToolBar()?.inflateMenu(R.menu.menu_circle_1)
                getToolBar()?.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_add_user -> {
                            addUser(fragment, model, addNewCallback)
                        }

                        R.id.menu_remove_user -> {
                            removeUser(fragment, model, addNewCallback)
                        }

                        // request code 5678 copies, 1234 moves
                        R.id.menu_copy -> {
                            moveOrCopyCircle(fragment, model, 5678, addNewCallback)
                        }

                        R.id.menu_move -> {
                            moveOrCopyCircle(fragment, model, 1234, addNewCallback)
                        }

                        R.id.menu_delete -> {
                            // Needs the fragment to be attached; `!!` throws if `context` is null
                            // at the time of the tap.
                            deleteItem(model, mModel.tempList, this@AdapterRole, fragment.context!!)
                        }

                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                    }
                    true
                }
            }
        }


        /**
         * A null model leaves the card exactly as it was last bound.
         */
        override fun bindData(model: WorkSpaceModel?) {
            if (model != null) {
                // Visibility is restored first because the `else` branch hides the icon and label,
                // and a recycled holder could still carry that hidden state from an earlier entry.
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)
                // Only "0001" and "0002" get an icon, a label and a tap target. Both post a
                // `MenuSelectEvent` with the same arguments and differ only in the fragment class
                // named.
                when (model.typeSub) {
                    "0001" -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).setImageResource(R.drawable.iconfont_circle)
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "圈子"
                        // The listener captures this bind's `model`, so a tap always opens the
                        // entry currently shown in the card.
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragWorkSpace::class.java.name,
                                        1,
                                        bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)))
                            }

                        })
                    }

                    "0002" -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).setImageResource(R.drawable.iconfont_user)
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "角色"
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragRole::class.java.name,
                                        1,
                                        bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)))
                            }

                        })
                    }

                    else -> {
                        itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.GONE
                        // Clears any listener left from a previous bind, so an untyped entry on a
                        // reused card does not navigate.
                        itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener(null)
                    }
                }
            }
        }

        /**
         * Looks the toolbar up on each call, not from a cached field; it can return null if the
         * layout lacks the view.
         */
        override fun getToolBar(): Toolbar? {
            return itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
        }

    }

}
