/*
 * Builds the chat input bar from one layout: a text field plus send, expression and type controls,
 * with the view itself acting as text watcher and click listener. While the field is empty the
 * type control shows, and once it has text the send button shows instead. Sending, by button or by
 * any editor action, hands non-empty text to the listener and clears the field. The expression and
 * type controls pass the field view to the listener instead. Each callback is dropped while no
 * listener is set.
 */
package com.zendetix.im.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.zendetix.im.R

class MqttChatBottomMenuView : FrameLayout, TextWatcher, View.OnClickListener {

    private var listener: BottomMenuViewListener? = null

    /**
     * Always returns true, so the editor action counts as handled even when the field is empty and
     * nothing is sent. The field is cleared even with no listener, because only the callback is
     * null-guarded. Clearing fires afterTextChanged with empty text, which shows the type control
     * and hides send again.
     */
    private fun sendTextMessage(): Boolean {
        val editText = findViewById<AppCompatEditText>(R.id.input_text)
        val msgContent = editText.text.toString()
        if (msgContent.isEmpty()) return true
        listener?.onSendClick(msgContent)
        findViewById<AppCompatEditText>(R.id.input_text).setText("")
        return true
    }

    interface BottomMenuViewListener {
        fun onSendClick(text: String)
        fun onExpressionClick(view: View)
        fun onTypeClick(view: View)
    }

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.layout_bottom_menu, this)
        findViewById<AppCompatEditText>(R.id.input_text).addTextChangedListener(this@MqttChatBottomMenuView)
        // Every editor action id is treated as a send request; the action id and key event are not
        // examined.
        findViewById<AppCompatEditText>(R.id.input_text).setOnEditorActionListener { v, actionId, event -> sendTextMessage() }
        findViewById<AppCompatButton>(R.id.action_send).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_expression).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_type).setOnClickListener(this@MqttChatBottomMenuView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.layout_bottom_menu, this)
        findViewById<AppCompatEditText>(R.id.input_text).addTextChangedListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatEditText>(R.id.input_text).setOnEditorActionListener { v, actionId, event -> sendTextMessage() }
        findViewById<AppCompatButton>(R.id.action_send).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_expression).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_type).setOnClickListener(this@MqttChatBottomMenuView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.layout_bottom_menu, this)
        findViewById<AppCompatEditText>(R.id.input_text).addTextChangedListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatEditText>(R.id.input_text).setOnEditorActionListener { v, actionId, event -> sendTextMessage() }
        findViewById<AppCompatButton>(R.id.action_send).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_expression).setOnClickListener(this@MqttChatBottomMenuView)
        findViewById<AppCompatTextView>(R.id.action_type).setOnClickListener(this@MqttChatBottomMenuView)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            // Typing one character gives the editable a length of 1, so action_type goes GONE and
            // action_send becomes VISIBLE; deleting that character reverses both.
            if (editable.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.action_type)?.visibility = View.VISIBLE
                findViewById<AppCompatButton>(R.id.action_send)?.visibility = View.GONE
            } else {
                findViewById<AppCompatTextView>(R.id.action_type)?.visibility = View.GONE
                findViewById<AppCompatButton>(R.id.action_send)?.visibility = View.VISIBLE
            }
        }
    }

    fun setListener(listener: BottomMenuViewListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_send -> {
                sendTextMessage()
            }

            R.id.action_expression -> {
                // Expression and type clicks pass the input field, not the tapped view, so the
                // listener gets the text field directly.
                listener?.let {
                    val editText = findViewById<AppCompatEditText>(R.id.input_text)
                    it.onExpressionClick(editText)
                }
            }

            R.id.action_type -> {
                listener?.let {
                    val editText = findViewById<AppCompatEditText>(R.id.input_text)
                    it.onTypeClick(editText)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val editText = findViewById<AppCompatEditText>(R.id.input_text)
        // Removing before adding keeps a single registration, since the constructor already added
        // this watcher and the view may be attached again after a detach has removed it.
        editText?.removeTextChangedListener(this@MqttChatBottomMenuView)
        editText?.addTextChangedListener(this@MqttChatBottomMenuView)
    }

    /**
     * The watcher is added in the constructors and on attach, and removed here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<AppCompatEditText>(R.id.input_text)?.removeTextChangedListener(this@MqttChatBottomMenuView)
    }
}
