/*
 * Shows a paged list of role market posts in a RecyclerView, with one row layout for the whole
 * list. The caller fills models and sets hasMore. When the last row attaches, loadMore runs so the
 * caller can append the next page. Taps report the row's current position through onClick. Each
 * holder binds the title, content, avatar, username and time, showing empty text for null fields.
 */
package com.obnevio.erp.ui.rolemarket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil

class Adapter(
    val type: Int,
    var loadMore: () -> Unit,
    var show: Boolean = false
) : RecyclerView.Adapter<Adapter.Holder>() {
    /**
     * The caller owns this list and appends to it, then must notify the adapter; getItemCount and
     * binding read it directly.
     */
    val models = mutableListOf<RoleMarketModel>()
    /**
     * The caller must set this to false once the last page arrives, or every reattach of the last
     * row calls loadMore again.
     */
    var hasMore = false
    var onClick: (Int) -> Unit = {}

    /**
     * Every position reports the constructor's type, so one list never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 gives the role layout; any other value, such as 0 or 2, gives the personnel
        // layout.
        return if (viewType == 1) {
            RoleHolder(inflater.inflate(R.layout.item_role_list, parent, false))
        } else {
            PersonnelHolder(inflater.inflate(R.layout.item_personnel_list, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.onBindView(models[position])
        // The listener reads adapterPosition when the tap happens, so if rows shift after binding,
        // the tap still reports the row's current index.
        holder.itemView.setOnClickListener {
            onClick(holder.adapterPosition)
        }
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        // With 20 models, only the row at position 19 triggers loadMore when it scrolls into view,
        // and only while hasMore is true.
        if (hasMore && holder.adapterPosition == (itemCount - 1)) {
            loadMore()
        }
    }

    /**
     * Base holder whose default binding does nothing; each subclass fills its own layout's views.
     */
    open class Holder(view: View) : RecyclerView.ViewHolder(view) {
        open fun onBindView(model: RoleMarketModel) {}
    }

    class PersonnelHolder(view: View) : Holder(view) {
        override fun onBindView(model: RoleMarketModel) {
            // 标题
            itemView.findViewById<AppCompatTextView>(R.id.tvPersonnelTitle).text = model.title ?: ""
            // 内容
            itemView.findViewById<AppCompatTextView>(R.id.tvPersonnelContent).text = model.content ?: ""
            // 头像
            val headUrl = "http://cdn.example/${model.headPic}"
            // The avatar path is the fixed image host plus headPic, and the default round head
            // icon is passed along with it.
            ImageLoaderUtil.loadCircleImage(
                headUrl,
                itemView.findViewById<AppCompatImageView>(R.id.ivPersonnelAvatar),
                R.drawable.icon_user_head_default_round
            )
            // 用户名
            itemView.findViewById<AppCompatTextView>(R.id.tvPersonnelUsername).text = model.username ?: ""
            // 时间
            itemView.findViewById<AppCompatTextView>(R.id.tvPersonnelTime).text = model.createTime ?: ""
        }
    }

    class RoleHolder(view: View) : Holder(view) {
        /**
         * Binds the same fields as PersonnelHolder but looks up the role layout's view IDs.
         */
        override fun onBindView(model: RoleMarketModel) {
            // 标题
            itemView.findViewById<AppCompatTextView>(R.id.tvRoleTitle).text = model.title ?: ""
            // 内容
            itemView.findViewById<AppCompatTextView>(R.id.tvRoleContent).text = model.content ?: ""
            // 头像
            val headUrl = "http://cdn.example/${model.headPic}"
            ImageLoaderUtil.loadCircleImage(
                headUrl,
                itemView.findViewById<AppCompatImageView>(R.id.ivRoleAvatar),
                R.drawable.icon_user_head_default_round
            )
            // 用户名
            itemView.findViewById<AppCompatTextView>(R.id.tvRoleUsername).text = model.username ?: ""
            // 时间
            itemView.findViewById<AppCompatTextView>(R.id.tvRoleTime).text = model.createTime ?: ""
        }
    }
}
