/*
 * Lists CircleDetail rows in a RecyclerView, each with a circle or user icon, a name, a sub-item
 * count and a checkbox. The adapter hands both optional callbacks to every view holder it creates.
 * The holder attaches them to the row and checkbox once, and bindData then only refreshes content.
 * Callbacks receive the holder's adapter position, not the item, so callers index back into their
 * own list.
 */
package com.obnevio.erp.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleDetail

class CircleOrRoleAdapter(private val dataList: List<CircleDetail>,
                          private val onItemClickListener:((position: Int) -> Unit)? = null,
                          private val onItemSelectedChanged:((position: Int, selected: Boolean) -> Unit)? = null)
    : RecyclerView.Adapter<CircleOrRoleAdapter.VH>() {

   /**
    * Holds one row's views, looked up once when the holder is built.
    */
   class VH(root: View, private val onClicked: ((position: Int) -> Unit)? = null,
            private val onSelectChanged: ((position: Int, selected: Boolean) -> Unit)? = null):RecyclerView.ViewHolder(root) {
       private val ivType: ImageView = itemView.findViewById(R.id.iv_type)
       private val tvName: TextView = itemView.findViewById(R.id.tv_name)
       private val tvSubCircleCount: TextView = itemView.findViewById(R.id.tv_sub_circle_count)
       private val ivNavIcon: View = itemView.findViewById(R.id.nav_icon)
       private val cbSelect:CheckBox = itemView.findViewById(R.id.cb_select)

       init {
           // The row click listener is attached only when a callback exists. adapterPosition is
           // read at click time, so it matches the row the holder currently shows.
           onClicked?.run { itemView.setOnClickListener { onClicked.invoke(adapterPosition) } }
           // Without a selection callback the checkbox is hidden, so rows cannot be selected.
           if (onSelectChanged != null) {
               cbSelect.setOnCheckedChangeListener { _, isChecked -> onSelectChanged.invoke(adapterPosition, isChecked) }
           } else
               cbSelect.visibility = View.GONE
       }

       fun bindData(data: CircleDetail) {
           ivType.setImageResource(if (data.isCircle) R.drawable.iconfont_circle else R.drawable.iconfont_user)
           tvName.text = data.proName
           tvSubCircleCount.text = tvSubCircleCount.context.getString(R.string.count_format, data.subCount)
           // Rows with no sub-items hide both the count and the navigation icon. For example,
           // subCount 0 hides them and 3 shows them.
           if (data.subCount == 0) {
               ivNavIcon.visibility = View.GONE
               tvSubCircleCount.visibility = View.GONE
           } else {
               ivNavIcon.visibility = View.VISIBLE
               tvSubCircleCount.visibility = View.VISIBLE
           }

           cbSelect.isChecked = data.selected
       }
   }

    /**
     * Callbacks are passed in at creation, so listeners are set once per holder rather than on
     * each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.circle_role_item, parent,false);
        return VH(v, onItemClickListener, onItemSelectedChanged);
    }

    override fun getItemCount(): Int {
        return dataList.count();
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
       holder.bindData(dataList[position]);
    }
}
