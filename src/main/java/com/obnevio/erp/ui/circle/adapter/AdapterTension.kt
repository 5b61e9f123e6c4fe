/*
 * Shows a list of tensions as cards in a RecyclerView, followed by one extra card that opens a
 * dialog for adding a new tension. Each position's WorkSpaceModel from mModel.tempList, or null
 * for the trailing slot, goes to the holder's initViews, and ChildHolder's bindData switches the
 * card between item mode and add mode. Tapping an item card posts a MenuSelectEvent on the default
 * EventBus with the item's code and id. A successful add calls addNewCallback so the owner can
 * reload.
 */
package com.obnevio.erp.ui.circle.adapter

import android.os.Bundle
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
import com.obnevio.erp.ui.circle.dia.DialogAddNewTension
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.frag.FragTension
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * mModel's tempList supplies the rows, and mModel's own ids seed the add dialog.
 */
class AdapterTension(val fragment: Fragment, val mModel: WorkSpaceModel, val addNewCallback: () -> Unit) : RecyclerView.Adapter<BaseItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val view: View = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        return ChildHolder(view)
    }

    // One extra trailing item used to add a new tension
    override fun getItemCount(): Int {
        return mModel.tempList.size + 1
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Example: with three entries, positions 0 to 2 bind those models, and position 3 (equal
        // to tempList.size) binds null and becomes the add card.
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else {
            holder.initViews(null)
        }
    }

    inner class ChildHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? {
            return itemView.findViewById(R.id.toolbar_circle_space)
        }

        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_add_user -> addUser(fragment, model, addNewCallback)
                    R.id.menu_remove_user -> removeUser(fragment, model, addNewCallback)
                    R.id.menu_enter -> enter(getToolBar())
                    // Delete gets the shared tempList and this adapter rather than the callback;
                    // the !! throws if the fragment is no longer attached to a context.
                    R.id.menu_delete -> deleteItem(model, mModel.tempList, this@AdapterTension, fragment.context!!)
                }
                true
            }
        }

        override fun bindData(model: WorkSpaceModel?) {
            if (model != null) {
                // Views are set back to VISIBLE because a recycled holder may last have been the
                // add card, which hides them.
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_tension, itemView.findViewById(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "待处理的张力"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)
                // The click listener is replaced on every bind, in both modes, so a recycled card
                // acts on what it now shows.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragTension::class.java.name, 1, bundleOf("KEY_CODE" to model.code, "KEY_ID" to model.id)))
                }
            } else {
                // In add-card mode only the title stays, showing a string resource; icon, label
                // and members are made INVISIBLE rather than GONE, so the card keeps its layout
                // size.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = fragment.context?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener {
                    addNewItem()
                }
            }
        }

        private fun addNewItem() {
            // The dialog's arguments come from the parent mModel and not from any row, so every
            // new tension is created against the same parent id, code, pCode, rCode and proName.
            val args = CircleUtil.getArgs(mModel.id.toString(), mModel.code, mModel.pCode, mModel.rCode, mModel.proName)
            val tension = DialogAddNewTension()
            tension.arguments = args
            tension.setSuccessListener(object : OnRequestSuccessListener {
                override fun success() {
                    addNewCallback()
                }
            })
            // The dialog is shown through the fragment's child FragmentManager with no tag;
            // addNewCallback runs only when the dialog reports success.
            tension.show(fragment.childFragmentManager, null)
        }
    }
}
