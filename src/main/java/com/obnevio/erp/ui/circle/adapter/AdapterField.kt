/*
 * Binds the entries in the shared model's tempList to cards, and adds one trailing card that
 * starts the add-new flow through addNewClick. Each entry card shows the entry's name and the
 * member text from CircleUtil. Tapping an entry card's toolbar posts a MenuSelectEvent on the
 * default EventBus that names FragField and carries the entry's code and id. The toolbar menu
 * sends its items to the enter, delete, add-user and remove-user helpers, and the two user helpers
 * also get addNewCallback. The adapter reads tempList live, so the list must change before the
 * adapter is notified.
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
import com.obnevio.erp.ui.circle.frag.FragField
import com.obnevio.erp.utils.ImageLoaderUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

/**
 * The fragment supplies the context for inflating views and reading strings, and mModel.tempList
 * supplies the rows.
 */
class AdapterField(
    val fragment: Fragment,
    val mModel: WorkSpaceModel,
    val addNewClick: () -> Unit,
    val addNewCallback: () -> Unit
) : RecyclerView.Adapter<BaseItemHolder>() {
    /**
     * Every position uses the same layout, including the trailing one; the bound model, null or
     * not, decides which look the card gets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_circle_space, parent, false)
        return FieldHolder(view)
    }

    // One extra trailing item acts as the "add new" entry
    override fun getItemCount(): Int {
        return mModel.tempList.size.plus(1)
    }

    /**
     * Example: with three entries, positions 0 to 2 bind tempList[0] to tempList[2], and position
     * 3 binds null, which gives the add card.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        if (position < mModel.tempList.size) {
            holder.initViews(mModel.tempList[position])
        } else {
            holder.initViews(null)
        }
    }

    inner class FieldHolder(tempView: View) : BaseItemHolder(tempView) {
        override fun getToolBar(): Toolbar? = itemView.findViewById(R.id.toolbar_circle_space)
        /**
         * Both branches set visibility because holders are recycled: a holder reused from the add
         * card would otherwise keep its icon, label and user views hidden.
         */
        override fun bindData(model: WorkSpaceModel?) {
            if (model != null) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.VISIBLE
                ImageLoaderUtil.loadImageResouce(
                    R.drawable.iconfont_book,
                    itemView.findViewById(R.id.iv_circle_space_icon)
                )
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = model.proName
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).text = "管辖领域"
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).text = CircleUtil.getMateString(model)
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            // The event passes FragField's class name, the number 1, and a bundle
                            // holding the entry's code under KEY_CODE and its id under KEY_ID.
                            EventBus.getDefault().post(
                                UICircleMain.MenuSelectEvent(
                                    FragField::class.java.name,
                                    1,
                                    bundleOf(
                                        "KEY_CODE" to model.code,
                                        "KEY_ID" to model.id
                                    )
                                )
                            )
                        }
                    })
            }else{
                // If the fragment has no context, getString is skipped and the title is set to
                // null.
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_title).text = fragment.context?.getString(R.string.text_circle_label_31)
                itemView.findViewById<AppCompatImageView>(R.id.iv_circle_space_icon).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_label).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_circle_space_user).visibility = View.INVISIBLE
                // Setting the listener here replaces any listener left from an entry this holder
                // showed earlier.
                itemView.findViewById<Toolbar>(R.id.toolbar_circle_space)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            addNewClick.invoke()
                        }
                    })
            }
        }

        override fun initToolBar(model: WorkSpaceModel) {
            getToolBar()?.inflateMenu(R.menu.menu_circle)
            getToolBar()?.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_enter -> {
                        enter(getToolBar())
                    }
                    R.id.menu_delete -> {
                        // The non-null assertion throws if the fragment is detached when the
                        // delete item is tapped.
                        deleteItem(model, mModel.tempList, this@AdapterField, fragment.context!!)
                    }
                    R.id.menu_add_user -> {
                        addUser(fragment, model, addNewCallback)
                    }
                    R.id.menu_remove_user -> {
                        removeUser(fragment, model, addNewCallback)
                    }
                }
                // Returning true marks every menu click as handled, including ids that none of the
                // branches match.
                return@setOnMenuItemClickListener true
            }
        }
    }
}
