/*
 * Shows a white vertical panel listing saved phrases, loaded from SentencesRepository, where the
 * user can pick, add, edit or delete one. Each constructor inflates the layout and wires the list
 * to SentenceAdapter. The adapter's per-row buttons call back into updateSentence and
 * deleteSentence by position, and a tap on the text goes through onItemClick to the listener set
 * with setRecyclerViewListener. Add, update and delete change the adapter only when the repository
 * callback reports success, and show a toast either way.
 */
package com.obnevio.erp.ui.im.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.ui.circle.meeting.SentencesModel
import com.obnevio.erp.ui.circle.meeting.SentencesRepository
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.sentence_recycler_view.view.*
import org.jetbrains.anko.toast

class ChatSentenceRecyclerView : LinearLayoutCompat, ISupportRecyclerViewAdapter.OnItemClickListener {
    /**
     * Built from function references to this view's own methods, so the adapter's edit and delete
     * buttons run updateSentence and deleteSentence; it is initialized before any constructor body
     * uses it.
     */
    private val mAdapter = SentenceAdapter(::updateSentence, ::deleteSentence)

    /**
     * All three constructors repeat the same setup, so a change must be made in each; inflate must
     * come before the synthetic sentence_list and tv_add_sentence lookups, which search this
     * view's children.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.sentence_recycler_view, this)

        mAdapter.setOnItemClickListener(this)

        sentence_list.adapter = mAdapter
        sentence_list.layoutManager = LinearLayoutManager(context)
        sentence_list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        tv_add_sentence.setOnClickListener { addSentence() }
        // Every repository call in this class passes 2; replaceAll drops whatever rows were shown
        // and shows the loaded list.
        SentencesRepository.getSentences({ mAdapter.replaceAll(it) }, 2)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.sentence_recycler_view, this)

        mAdapter.setOnItemClickListener(this)

        sentence_list.adapter = mAdapter
        sentence_list.layoutManager = LinearLayoutManager(context)
        sentence_list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        tv_add_sentence.setOnClickListener { addSentence() }
        SentencesRepository.getSentences({ mAdapter.replaceAll(it) }, 2)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.sentence_recycler_view, this)

        mAdapter.setOnItemClickListener(this)

        sentence_list.adapter = mAdapter
        sentence_list.layoutManager = LinearLayoutManager(context)
        sentence_list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        tv_add_sentence.setOnClickListener { addSentence() }
        SentencesRepository.getSentences({ mAdapter.replaceAll(it) }, 2)
    }

    override fun onItemClick(view: View, position: Int) {
        // Only the phrase text reaches the listener; while no listener has been set, the selection
        // is ignored.
        mListener?.onItemSelected(mAdapter.getItem(position).attribute1)
    }

    private class SentenceHolder(view: View) : ISupportViewHolder<SentencesModel>(view) {
        val content: AppCompatTextView = itemView.findViewById(R.id.tv_content)
        val update: AppCompatImageView = itemView.findViewById(R.id.tv_update)
        val delete: AppCompatImageView = itemView.findViewById(R.id.tv_delete)
    }

    private class SentenceAdapter(
            private val update: (Int) -> Unit,
            private val delete: (Int) -> Unit
    ) : ISupportRecyclerViewAdapter<SentencesModel, SentenceHolder>() {
        /**
         * Row clicks are wired once per holder rather than per bind, so each click reads
         * adapterPosition at click time and gets the row's current index even after rows have been
         * added or removed.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sentences, parent, false)
            return SentenceHolder(view).apply {
                content.setOnClickListener {
                    onClickListener?.onItemClick(content, adapterPosition)
                }
                update.setOnClickListener {
                    this@SentenceAdapter.update(adapterPosition)
                }
                delete.setOnClickListener {
                    this@SentenceAdapter.delete(adapterPosition)
                }
            }
        }


        override fun onBindViewHolder(holder: SentenceHolder, position: Int) {
            val sentencesModel: SentencesModel = getDataSource()[position]
            // Edit and delete are shown only when the row's creator code matches the current
            // user's code; both branches set visibility because recycled holders keep the last
            // row's state.
            if (sentencesModel.createMan == UserInfo.current(holder.itemView.context).userCode) {
                holder.delete.visibility = View.VISIBLE
                holder.update.visibility = View.VISIBLE
            } else {
                holder.delete.visibility = View.GONE
                holder.update.visibility = View.GONE
            }
            holder.content.text = sentencesModel.attribute1
        }

    }

    // DATA
    private var mListener: ChatSentenceRecyclerViewListener? = null

    // INTERFACE
    interface ChatSentenceRecyclerViewListener {
        fun onItemSelected(content: String)
    }

    //外部使用时调用的接口
    fun setRecyclerViewListener(listener: ChatSentenceRecyclerViewListener) {
        this.mListener = listener
    }


    internal fun addSentence() {
        // A result id greater than 0 counts as created; the new phrase is appended at the end of
        // the list.
        context?.input("添加常用语", "", "", { msg ->
            SentencesRepository.addSentences(msg, {
                if (it.id > 0) {
                    mAdapter.add(it)
                    context?.toast("添加成功")
                } else {
                    context?.toast("添加失败")
                }
            }, 2)
        })
    }

    internal fun updateSentence(position: Int) {
        val item = mAdapter.getItem(position)
        // The dialog starts with the current text; the item is changed in place before the request
        // and set back to the previous text if the result is nonzero, so a failed edit leaves the
        // shown row as it was.
        context?.input("修改常用语", item.attribute1, "", { msg ->
            val previous = item.attribute1
            item.attribute1 = msg
            SentencesRepository.updateSentences(item, {
                if (it == 0) {
                    // Only the success path refreshes the row, at the position captured when the
                    // edit button was tapped.
                    mAdapter.notifyItemChanged(position)
                    context?.toast("修改成功")
                } else {
                    item.attribute1 = previous
                    context?.toast("修改失败")
                }
            }, 2)
        })
    }

    /**
     * Deletion runs at once on tap, with no confirmation dialog.
     */
    internal fun deleteSentence(position: Int) {
        val item = mAdapter.getItem(position)
        SentencesRepository.deleteSentences(item.id) {
            if (it == 0) {
                // The item is looked up again by indexOf, because the list may have changed while
                // the request was pending; if it is already gone, nothing is removed but the
                // success toast still shows.
                val current = mAdapter.getDataSource().indexOf(item)
                if (current >= 0) {
                    mAdapter.removeAt(current)
                }
                context?.toast("删除成功")
            } else {
                context?.toast("删除失败")
            }
        }
    }
}
