/*
 * A vertical chat input widget that inflates a layout holding a pull-to-refresh message list, a
 * text field, send, expression and type buttons, and a paged panel of extra views. Typing swaps
 * the send and type buttons, the buttons open or close the panel at a given page, and a large drop
 * in the widget's bottom edge closes the panel. User actions leave the widget only through
 * MqttBottomMenuViewListener; while no listener is set they are dropped. Panel pages come from one
 * list shared by reference with PanelAdapter, so changing that list changes the pages.
 */
package com.zendetix.im.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import com.zendetix.im.R
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.zendetix.support.inputMethodManager
import com.zendetix.support.widget.ViewPager
import kotlinx.android.synthetic.main.layout_message_list.view.*

class MessageRecyclerView : LinearLayoutCompat, TextWatcher, View.OnClickListener, View.OnLayoutChangeListener {
    // The same list instance is handed to PanelAdapter, so changes here change the pages after a
    // notify.
    private val models: MutableList<View> = ArrayList()
    // Zero means the threshold has not been computed yet; onLayoutChange fills it on first use.
    private var keyHeight: Int = 0
    internal var listener: MqttBottomMenuViewListener? = null

    // All three constructors repeat the same setup, so a change to one must be made in the others.
    // The panel starts with one page, whose action index is forwarded to actionClick.
    constructor(context: Context?) : super(context) {
        this.orientation = VERTICAL
        inflate(this.context, R.layout.layout_message_list, this)
        addOnLayoutChangeListener(this)
        message_refresh_layout.setOnRefreshListener {
            listener?.onRefresh(message_refresh_layout)
        }
        input_text.addTextChangedListener(this)
        // The lambda returns sendMessage's result, which is always true, so every editor action
        // counts as handled.
        input_text.setOnEditorActionListener { _, _, _ ->
            sendMessage()
        }
        input_text.setOnClickListener(this)
        action_send.setOnClickListener(this)
        action_expression.setOnClickListener(this)
        action_type.setOnClickListener(this)
        models.add(
            MessageTypePanelView(this.context).apply {
                onAction = {
                    listener?.actionClick(it)
                }
            }
        )
        message_panel.adapter = PanelAdapter(models)
        message_panel.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.orientation = VERTICAL
        inflate(this.context, R.layout.layout_message_list, this)
        addOnLayoutChangeListener(this)
        message_refresh_layout.setOnRefreshListener {
            listener?.onRefresh(message_refresh_layout)
        }
        input_text.addTextChangedListener(this)
        input_text.setOnEditorActionListener { _, _, _ ->
            sendMessage()
        }
        input_text.setOnClickListener(this)
        action_send.setOnClickListener(this)
        action_expression.setOnClickListener(this)
        action_type.setOnClickListener(this)
        models.add(
            MessageTypePanelView(this.context).apply {
                onAction = {
                    listener?.actionClick(it)
                }
            }
        )
        message_panel.adapter = PanelAdapter(models)
        message_panel.visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.orientation = VERTICAL
        inflate(this.context, R.layout.layout_message_list, this)
        addOnLayoutChangeListener(this)
        message_refresh_layout.setOnRefreshListener {
            listener?.onRefresh(message_refresh_layout)
        }
        input_text.addTextChangedListener(this)
        input_text.setOnEditorActionListener { _, _, _ ->
            sendMessage()
        }
        input_text.setOnClickListener(this)
        action_send.setOnClickListener(this)
        action_expression.setOnClickListener(this)
        action_type.setOnClickListener(this)
        models.add(
            MessageTypePanelView(this.context).apply {
                onAction = {
                    listener?.actionClick(it)
                }
            }
        )
        message_panel.adapter = PanelAdapter(models)
        message_panel.visibility = View.GONE
    }

    // Each call also installs a new LinearLayoutManager.
    fun <M> setAdapter(adapter: ISupportRecyclerViewAdapter<M, ISupportViewHolder<M>>) {
        message_list.adapter = adapter
        message_list.layoutManager = LinearLayoutManager(context)
    }

    // The list is refilled in place rather than replaced, because PanelAdapter holds this same
    // reference. The starting type panel is dropped unless the caller includes it.
    fun addPanelViews(list: List<View>) {
        models.clear()
        models.addAll(list)
        message_panel.adapter?.notifyDataSetChanged()
    }

    fun scrollToPosition(position: Int) {
        message_list?.scrollToPosition(position)
    }

    fun setBottomMenuListener(listener: MqttBottomMenuViewListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.input_text -> {
                message_panel.visibility = View.GONE
            }
            R.id.action_send -> {
                sendMessage()
            }
            // This button opens page 0 only when at least two panel views exist. With fewer, it
            // only calls onLayoutChanged.
            R.id.action_expression -> {
                if (models.size > 1) {
                    showPanelView(0)
                }
                listener?.onLayoutChanged()
            }
            // With two or more views this opens page 1, with one view page 0, and with none it
            // opens nothing.
            R.id.action_type -> {
                if (models.isNotEmpty()) {
                    showPanelView(if (models.size > 1) 1 else 0)
                }
                listener?.onLayoutChanged()
            }
        }
    }

    internal fun sendMessage(): Boolean {
        // The text is read before the field is cleared. Empty text is not passed to the listener.
        val text = input_text.text.toString()
        if (text.isEmpty()) return true
        input_text.setText("")
        listener?.sendTxtMessage(text)
        return true
    }

    // If the panel is already visible it is hidden whatever position is asked for. For example,
    // with page 0 open, pressing the type button closes the panel instead of switching to page 1.
    // Opening the panel hides the soft keyboard first.
    private fun showPanelView(position: Int) {
        if (message_panel.visibility == View.VISIBLE) {
            message_panel.visibility = View.GONE
        } else {
            if (context != null) {
                context.inputMethodManager()?.hideSoftInputFromWindow(input_text.windowToken, 0)
            }

            message_panel.visibility = View.VISIBLE
            message_panel.currentItem = position
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // An empty field shows the type button in place of send. A null Editable fails this check
        // and shows the send button.
        if (s?.length == 0) {
            action_send.visibility = View.GONE
            action_type.visibility = View.VISIBLE
        } else {
            action_send.visibility = View.VISIBLE
            action_type.visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The threshold is a quarter of the screen height. For example, a 1920 px screen gives
        // 480, so the bottom moving from 1800 to 1200 (a 600 px drop) closes the panel and
        // notifies the listener. Zero bottoms are skipped because there is no real earlier or
        // current size to compare.
        if (keyHeight == 0) {
            keyHeight = resources.displayMetrics.heightPixels / 4
        }
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            message_panel?.visibility = View.GONE
            listener?.onLayoutChanged()
        }
    }

    // Each listener is removed before it is added, so one added in the constructor is not
    // registered twice.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        input_text?.removeTextChangedListener(this)
        input_text?.addTextChangedListener(this)
        removeOnLayoutChangeListener(this)
        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners registered in the constructor are removed when the view leaves the window and
        // added again in onAttachedToWindow.
        input_text?.removeTextChangedListener(this)
        removeOnLayoutChangeListener(this)
    }

    // Callbacks for refresh, sending non-empty text, panel action indexes and panel visibility
    // changes.
    interface MqttBottomMenuViewListener {
        fun onRefresh(refreshLayout: SwipeRefreshLayout?)
        fun sendTxtMessage(content: String)
        fun actionClick(position: Int)
        fun onLayoutChanged()
    }

    // Each page is the View itself, so the object returned by instantiateItem is the view, and
    // isViewFromObject compares the view with that object.
    class PanelAdapter(private val models: List<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, any: Any) = view == any

        override fun getCount() = models.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = models[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }
    }
}
