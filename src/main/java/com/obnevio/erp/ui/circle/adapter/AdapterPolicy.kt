/*
 * Shows the workspace entries in mModel.tempList as cards, followed by one trailing card for
 * adding a new entry. onBindViewHolder passes either a list entry or null to the holder's
 * initViews, and PolicyHolder builds the card from that value. Tapping a real card's toolbar posts
 * an EventBus menu-selection event. The list is read live, so any change to tempList needs a
 * matching notify call on this adapter to keep it in step with getItemCount.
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
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.frag.FragPolicy
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * addNewClick runs when the trailing card is tapped. addNewCallback is passed to the add-user and
 * remove-user menu actions.
 */
class AdapterPolicy (val fragment:Fragment,
                     val mModel:WorkSpaceModel, val addNewClick:()->Unit,val addNewCallback:()->Unit)
    :RecyclerView.Adapter<BaseItemHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        return PolicyHolder(LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_circle_space, parent, false))
    }

    // One extra item at the end for the "add new" entry
    override fun getItemCount(): Int {
        return mModel.tempList.size + 1
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // Positions from 0 to size-1 map to list entries. With 3 entries, position 3 is the
        // add-new card and is bound with null.
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else holder.initViews(null)
    }

    inner class PolicyHolder(tempView:View):BaseItemHolder(tempView){
        /**
         * Each menu item id is sent to its action. The listener returns true for every item, so
         * every click counts as handled. Delete needs the fragment to be attached, because its
         * context is force-unwrapped.
         */
        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_add_user-> addUser(fragment, model,addNewCallback)
                    R.id.menu_enter-> enter(getToolBar())
                    R.id.menu_remove_user-> removeUser(fragment, model,addNewCallback)
                    R.id.menu_delete->deleteItem(model,mModel.tempList,this@AdapterPolicy,fragment.context!!)
                }
                true
            }

        }

        override fun bindData(model: WorkSpaceModel?) {
            // Holders are recycled, so both branches set the visibility of the icon, label and
            // user views. Without this, a card reused from the add-new slot would keep them
            // hidden.
            if (model!=null){
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_hammer,itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon))
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "政策"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)
                // The event names FragPolicy and carries the value 1 and a bundle with the model's
                // code and id under KEY_CODE and KEY_ID.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                         EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragPolicy::class.java.name,1, bundleOf("KEY_CODE" to model.code,"KEY_ID" to model.id)))
                    }
                })
            }else {
                // INVISIBLE hides these views but keeps their space in the layout. The click
                // listener is replaced below so a recycled toolbar no longer posts the previous
                // model's event.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text =  fragment.context?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        addNewClick()
                    }
                })
            }
        }

        /**
         * The toolbar is looked up again on every call rather than cached.
         */
        override fun getToolBar(): Toolbar? {
            return itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
        }

    }
}
