/*
 * Shows a work list as three fixed sections, one per rate value 1, 2 and 3, each filled from
 * mModel.tempList. Each section row holds a nested RecyclerView driven by AdapterItem with that
 * section's entries. Its add-new text opens DialogAddNewWorkList with the model's identifiers and
 * the section's rate, and calls addNewCallback when the dialog reports success. Entry rows inflate
 * a toolbar menu for enter, delete, add user and remove user, and clicking the toolbar posts a
 * MenuSelectEvent naming FragWorkList with the entry's code and id.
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
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.dia.DialogAddNewWorkList
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.frag.FragWorkList
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * mModel is the parent work space whose tempList feeds every section and whose identifiers go to
 * the add dialog; addNewCallback is passed to the dialog listener and to addUser and removeUser.
 */
class AdapterWorkList(val fragment: Fragment,
                      val mModel: WorkSpaceModel,
                      val addNewCallback: () -> Unit)
    : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Section rows get null because bindData reads mModel and adapterPosition, not a per-row
        // model.
        holder.initViews(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return ListHolder(
            LayoutInflater.from(fragment.context).inflate(
                R.layout.item_circle_project_child,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Fixed at three so that positions 0, 1 and 2 match the three branches in
        // ListHolder.bindData.
        return 3
    }

    inner class ListHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? {
            return null
        }

        override fun initToolBar(model: WorkSpaceModel) {
        }

        override fun bindData(model: WorkSpaceModel?) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).text =
                "添加一个新条目"
            // The position picks the rate: position 1 shows only tempList entries with rate == 2,
            // and its add-new click calls addNewItem(2).
            when(adapterPosition) {
                0 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text =
                        "每周"
                    // filter returns a new list, which is copied into an ArrayList for
                    // AdapterItem; if nothing matches, the child list is empty but the add-new
                    // click still works.
                    val tempList = mModel.tempList.filter { it.rate == 1 }
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter =
                        AdapterItem(ArrayList(tempList))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).setOnClickListener {
                        addNewItem(1)
                    }
                }
                1 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text =
                        "每月"
                    val tempList = mModel.tempList.filter { it.rate == 2 }
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter =
                        AdapterItem(ArrayList(tempList))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).setOnClickListener {
                        addNewItem(2)
                    }
                }
                2 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_state).text =
                        "每季"
                    val tempList = mModel.tempList.filter { it.rate == 3 }
                    itemView.findViewById<RecyclerView>(R.id.rcv_circle_project_child_list).adapter =
                        AdapterItem(ArrayList(tempList))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_project_addnew).setOnClickListener {
                        addNewItem(3)
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each click, so several clicks can open several dialogs.
     */
    private fun addNewItem(rate: Int) {
        val list = DialogAddNewWorkList()
        val bundle = CircleUtil.getArgs(
            mModel.id.toString(),
            mModel.code,
            mModel.pCode,
            mModel.rCode,
            mModel.proName
        )
        // The rate goes in as a string under KEY_STRING_0, beside the arguments built by
        // CircleUtil.getArgs from the parent model.
        bundle.putString("KEY_STRING_0",rate.toString())
        list.arguments = bundle
        // addNewCallback runs only from success(), so a dismissed or failed dialog does not
        // trigger it.
        list.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                addNewCallback()
            }
        })
        // The child fragment manager ties the dialog to the hosting fragment, not to the activity.
        list.show(fragment.childFragmentManager, null)
    }

    /**
     * dataList is the filtered copy for one section, so changes to it do not reach
     * mModel.tempList.
     */
    inner class AdapterItem constructor(val dataList: ArrayList<WorkSpaceModel>) :
        RecyclerView.Adapter<BaseItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
            return ItemHolder(
                LayoutInflater.from(fragment.context).inflate(
                    R.layout.item_circle_space,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.initViews(dataList[position])
        }

        inner class ItemHolder(tempView: View) : BaseItemHolder(tempView) {
            override fun getToolBar(): Toolbar? {
                return itemView.findViewById(R.id.toolbar_circle_space)
            }

            override fun initToolBar(model: WorkSpaceModel) {
                getToolBar()?.inflateMenu(R.menu.menu_circle)
                getToolBar()?.setOnMenuItemClickListener {
                    when(it.itemId) {
                        R.id.menu_enter -> {
                            enter(getToolBar())
                        }
                        R.id.menu_delete -> {
                            // deleteItem receives the entry, this section's backing list and this
                            // adapter, together with the fragment's context.
                            deleteItem(
                                model,
                                dataList,
                                this@AdapterItem,
                                fragment.context!!
                            )
                        }
                        R.id.menu_add_user -> {
                            addUser(fragment, model,addNewCallback)
                        }
                        R.id.menu_remove_user -> {
                            removeUser(fragment,model,addNewCallback)
                        }
                    }
                    // Returning true marks every menu click as handled, including item ids that
                    // match no branch.
                    true
                }
            }


            override fun bindData(model: WorkSpaceModel?) {
                // A null model leaves the row's views as inflated or as a recycled row last set
                // them.
                if (model != null) {
                    itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                        // The event carries FragWorkList's class name, the number 1 and a bundle
                        // holding the entry's code under KEY_CODE and its id under KEY_ID, posted
                        // on the default EventBus.
                        EventBus.getDefault().post(
                            UICircleMain.MenuSelectEvent(
                                FragWorkList::class.java.name,
                                1,
                                bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id))
                        )
                    }
                    ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_book,itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon))
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =
                        model.proName
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text =
                        "工作清单"
                    itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text =
                        CircleUtil.getMateString(model)
                }
            }
        }
    }
}
