/*
 * Shows a grid of attachment actions, four per row, where each cell is inflated from an item
 * layout holding an icon and a title. The actions live in a mutable list of triples that starts
 * with three entries. The adapter holds that same list instance, so addAction only appends and
 * then refreshes the adapter. A tap on a cell reports the cell's adapter position, first to the
 * onAction lambda and then to any listener set through setListener.
 */
package com.zendetix.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendetix.im.R
import org.jetbrains.anko.dip

class MessageTypePanelView: RecyclerView {

    /**
     * Callers receive the tapped cell's position, not the action id stored in the triple's first
     * element. With the three seeded entries the two match (position 2 is id 2), and appended
     * actions take the next positions in the order they were added.
     */
    interface MessageTypePanelViewListener {
        fun onMessageTypeClick(position: Int)
    }

    // Each entry: action id, title, icon resource
    private val models = mutableListOf<Triple<Int, String, Int>> (
        Triple(0, "相册", R.mipmap.im_ui_attachment_photo),
        Triple(1, "拍摄", R.mipmap.im_ui_attachment_camera),
        Triple(2, "文件", R.mipmap.im_ui_attachment_file)
    )

    private var listener: MessageTypePanelViewListener? = null

    /**
     * Both callbacks run on every tap, with onAction first; the listener call is skipped while
     * none is set. The lambda reads onAction when the click happens, so a value assigned after
     * construction takes effect.
     */
    private val adapter = MessageTypePanelAdapter(models) {
        onAction(it)
        listener?.onMessageTypeClick(it)
    }

    var onAction: (Int) -> Unit = {}

    private class MessageTypePanelHolder(itemView: PanelView) : ViewHolder(itemView)

    private class MessageTypePanelAdapter(
        private val models: List<Triple<Int, String, Int>>,
        private val click: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder = MessageTypePanelHolder(PanelView(parent.context))
            // The position is read when the click happens rather than when the holder is created,
            // because a recycled holder is rebound to other positions.
            holder.itemView.setOnClickListener { click(holder.adapterPosition) }
            return holder
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MessageTypePanelHolder) {
                (holder.itemView as PanelView).bindView(models[position])
            }
        }
    }

    fun addAction(action: Triple<Int, String, Int>) {
        models.add(action)
        // A full refresh is used because the adapter shares this list and is not told which index
        // was added.
        adapter.notifyDataSetChanged()
    }

    constructor(context: Context) : super(context) {
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
        this.setHasFixedSize(true)
        // Four columns, so the three seeded actions fill one row and a fifth action starts a
        // second row.
        this.layoutManager = GridLayoutManager(context, 4)
        this.setAdapter(this.adapter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
        this.setHasFixedSize(true)
        this.layoutManager = GridLayoutManager(context, 4)
        this.setAdapter(this.adapter)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
        this.setHasFixedSize(true)
        this.layoutManager = GridLayoutManager(context, 4)
        this.setAdapter(this.adapter)
    }

    private class PanelView : FrameLayout {

        constructor(context: Context) : super(context) {
            View.inflate(context, R.layout.recycler_item_chat_action, this)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            View.inflate(context, R.layout.recycler_item_chat_action, this)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            View.inflate(context, R.layout.recycler_item_chat_action, this)
        }

        /**
         * Looks up action_image and action_name on each bind; the triple's third element is the
         * image resource and its second is the title.
         */
        fun bindView(model: Triple<Int, String, Int>) {
            findViewById<AppCompatImageView>(R.id.action_image).setImageResource(model.third)
            findViewById<AppCompatTextView>(R.id.action_name).setText(model.second)
        }
    }

    fun setListener(listener: MessageTypePanelViewListener) {
        this.listener = listener
    }
}
