/*
 * A header row holder that writes a string into an optional text view, doing nothing when the
 * layout lacks it.
 */
package com.obnevio.erp.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendetix.im.R

class StickHeadViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * The lookup is nullable, so a layout without this id gives null instead of failing.
     */
    val text = root.findViewById<TextView?>(R.id.text)

    fun bindData(text: String) {
        this.text?.setText(text)
    }
}
