/*
 * Adapter that shows either books or borrow records in one shared row layout, with the
 * constructor's type choosing which fields are filled. A click reports the row's current adapter
 * position. When the last row is attached and hasMore is true, it asks for more through
 * onLoadMore. There is no footer row, so the item count equals the model count.
 */
package com.obnevio.erp.ui.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R

/**
 * A type of 0 shows catalog fields, and any other value shows borrow-record fields. Both callbacks
 * default to doing nothing, and hasMore defaults to false.
 */
class BookAdapter(
    private val models: List<BookModel>,
    private val type: Int,/** 0->图书 1->借阅记录*/
    private var onClick: (position: Int) -> Unit = {},
    private var onLoadMore:() -> Unit = {},
    var hasMore: Boolean = false
) : RecyclerView.Adapter<BookAdapter.BookViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_book_view, parent, false)
        return BookViewHolder(view, type)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.onBindView(models[position])
        // Reads adapterPosition when the click happens, not the bound position, so the reported
        // index stays right after rows are inserted or removed.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun onViewAttachedToWindow(holder: BookViewHolder) {
        // With no footer, the last row is itemCount - 1. With 10 models, row 9 triggers the load,
        // and it triggers again each time that row re-attaches while hasMore stays true.
        if (hasMore && holder.adapterPosition == itemCount - 1) {
            onLoadMore()
        }
    }

    class BookViewHolder(
        view: View,
        private val type: Int
    ) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: BookModel) {
            // Null model fields are shown as empty text instead of "null".
            itemView.findViewById<AppCompatTextView>(R.id.tvBookName).text = model.bookName ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.tvBookAuthor).text =
                String.format("作者：%s", model.author ?: "")
            itemView.findViewById<AppCompatTextView>(R.id.tvBookDesc).text =
                String.format("描述：%s", model.describe ?: "")
            // Type 0 shows the available count and the subtype name. Other types show the state
            // name, the borrow time in tvBookDate and the return time, which is written into
            // tvBookType.
            if(type == 0){
                itemView.findViewById<AppCompatTextView>(R.id.tvBookStatus).text = String.format("可借数：%d", model.normalCount)
                itemView.findViewById<AppCompatTextView>(R.id.tvBookType).text = model.typeSubName ?: ""
            }else {
                itemView.findViewById<AppCompatTextView>(R.id.tvBookStatus).text = model.stateName ?: ""
                itemView.findViewById<AppCompatTextView>(R.id.tvBookDate).text = String.format("借阅时间：%s", model.createTime ?: "")
                itemView.findViewById<AppCompatTextView>(R.id.tvBookType).text = String.format("归还时间：%s", model.rDate ?: "")
            }
        }
    }
}
