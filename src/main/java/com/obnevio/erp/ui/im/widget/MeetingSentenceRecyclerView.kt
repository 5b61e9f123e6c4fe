/*
 * A vertical widget that shows a list of saved phrases with an add control, loads them from
 * SentencesRepository as soon as it is built, and lets the user add, edit, delete or pick one.
 * Taps on a row's text go through the adapter's click listener to onItemClick, which passes the
 * phrase text to the registered listener. The edit and delete icons call back into the outer view
 * through the two lambdas given to the adapter. Every repository change touches the adapter only
 * after its callback reports success, and a toast shows the outcome either way.
 */
package com.obnevio.erp.ui.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.ui.circle.meeting.SentencesModel
import com.obnevio.erp.ui.circle.meeting.SentencesRepository
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.toast

class MeetingSentenceRecyclerView : LinearLayoutCompat, ISupportRecyclerViewAdapter.OnItemClickListener {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * With no primary constructor, Kotlin runs property initializers before each secondary
     * constructor body, so mAdapter already exists when init() wires it to the list.
     */
    private val mAdapter = SentenceAdapter({ index ->
        updateSentence(index)
    }, {
        deleteSentence(it)
    })
    override fun onItemClick(view: View, position: Int) {
        // The selected row's text is held in attribute1, and that string is what the listener
        // receives.
        mListener?.onItemSelected(mAdapter.getItem(position).attribute1!!)
    }

    interface MeetingSentenceRecyclerViewListener {
        fun onItemSelected(content: String)
    }

    /**
     * Stays null until setRecyclerViewListener is called, so selections made before then are
     * dropped.
     */
    private var mListener: MeetingSentenceRecyclerViewListener? = null

    fun setRecyclerViewListener(listener: MeetingSentenceRecyclerViewListener) {
        mListener = listener
    }

    private fun init() {
        orientation = VERTICAL
        // Inflating with this as root attaches the layout's children directly, which is why
        // findViewById below finds sentence_list and tv_add_sentence.
        inflate(context, R.layout.sentence_recycler_view, this)
        mAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.sentence_list).apply {
            adapter = mAdapter
        }
        findViewById<RecyclerView>(R.id.sentence_list).apply {
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<AppCompatTextView>(R.id.tv_add_sentence).setOnClickListener {
            addSentence()
        }
        // Runs after the adapter and layout manager are set, so the loaded data can be shown at
        // once.
        loadSentences()
    }

    private fun addSentence() {
        context?.input("添加常用语", "", "", { value ->
            SentencesRepository.addSentences(value, {
                // The repository's returned model counts as saved only when it carries a positive
                // id.
                if (it.id > 0) {
                    mAdapter.add(it)
                    context?.toast("添加成功")
                } else {
                    context?.toast("添加失败")
                }
            })
        })
    }

    private fun updateSentence(index: Int) {
        val model = mAdapter.getItem(index)
        context?.input("修改常用语", model.attribute1, "", { value ->
            val previous = model.attribute1
            // The model is changed before saving and put back to its old text if the result is
            // nonzero. For example, a failed edit from "A" to "B" leaves attribute1 as "A".
            model.attribute1 = value
            SentencesRepository.updateSentences(model, {
                if (it == 0) {
                    // Uses the index captured when the edit icon was clicked.
                    mAdapter.notifyItemChanged(index)
                    context?.toast("修改成功")
                } else {
                    model.attribute1 = previous
                    context?.toast("修改失败")
                }
            })
        })
    }

    private fun deleteSentence(index: Int) {
        val model = mAdapter.getItem(index)
        // The model is captured when the delete icon is clicked, and its current position is
        // removed once the repository reports 0.
        SentencesRepository.deleteSentences(model.id) {
            if (it == 0) {
                // If the model is no longer in the list, for example after a reload, current is
                // -1. Nothing is removed, but the success toast still shows.
                val current = mAdapter.getDataSource().indexOf(model)
                if (current >= 0) {
                    mAdapter.removeAt(current)
                }
                context?.toast("删除成功")
            } else {
                context?.toast("删除失败")
            }
        }
    }

    private fun loadSentences() {
        // Replaces the whole list with the repository's result, dropping rows that were added
        // locally earlier.
        SentencesRepository.getSentences({ datas ->
            mAdapter.replaceAll(datas)
        })
    }

    private class SentenceAdapter(
            private val update: (Int) -> Unit,
            private val delete: (Int) -> Unit
    ) : ISupportRecyclerViewAdapter<SentencesModel, SentenceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceHolder {
            val holder = SentenceHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sentences, parent, false))
            holder.content.setOnClickListener {
                // adapterPosition is read at click time, so it reflects items added or removed
                // since the row was bound.
                onClickListener?.onItemClick(holder.content, holder.adapterPosition)
            }
            holder.update.setOnClickListener {
                update(holder.adapterPosition)
            }
            holder.delete.setOnClickListener {
                delete(holder.adapterPosition)
            }
            return holder
        }

        override fun onBindViewHolder(holder: SentenceHolder, position: Int) {
            val model = getDataSource()[position]
            // The current user is looked up on every bind and compared with the row's createMan.
            val me = UserInfo.current(holder.itemView.context)
            // Only the creator may edit or delete a sentence
            if (model.createMan == me.userCode) {
                holder.delete.visibility = View.VISIBLE
                holder.update.visibility = View.VISIBLE
            } else {
                holder.delete.visibility = View.GONE
                holder.update.visibility = View.GONE
            }
            holder.content.text = model.attribute1
        }

    }

    /**
     * Each view is looked up once per holder and then reused for every row it is bound to.
     */
    private class SentenceHolder(view: View) : ISupportViewHolder<SentencesModel>(view) {
        val content = itemView.findViewById<AppCompatTextView>(R.id.tv_content)
        val delete = itemView.findViewById<AppCompatImageView>(R.id.tv_delete)
        val update = itemView.findViewById<AppCompatImageView>(R.id.tv_update)
    }

}
