/*
 * Shows a bottom sheet with one button per string in actions, followed by a cancel button. The
 * caller must set actions before the view is created, and should set listener too. A tap reports
 * the action's index, or -1 for cancel, and then dismisses the sheet.
 */
package com.obnevio.erp.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R

class UIActionSheet() : BottomSheetDialogFragment() {

    /**
     * While this is null, taps do nothing and the sheet stays open.
     */
    var listener: OnActionSelectedListener? = null
    /**
     * Must be non-null by the time onViewCreated runs, or the `!!` there throws.
     */
    var actions: List<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.action_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        actions!!.forEach { action ->
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val button = Button(context)
            button.text = action
            button.setBackgroundResource(R.drawable.selectable_item_bg)
            button.setOnClickListener {
                if (listener != null) {
                    // indexOf returns the first match, so with duplicate labels ["A", "B", "A"],
                    // tapping the third button reports 0.
                    listener!!.onActionSelected(actions!!.indexOf(action))
                    dismiss()
                }
            }
            this.view!!.findViewById<LinearLayout>(R.id.container).addView(button, params)
        }

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // LinearLayout.LayoutParams is used here, not the plain ViewGroup version, so the cancel
        // button can have a top margin that sets it apart.
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.size16)
        val button = Button(context)
        button.setText(R.string.cancel)
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.default_btn_bg_golden)
        button.setOnClickListener {
            if (listener != null) {
                // -1 lies outside every valid index, so the listener can tell cancel apart from a
                // real action.
                listener!!.onActionSelected(-1)
                dismiss()
            }
        }
        this.view!!.findViewById<LinearLayout>(R.id.container).addView(button, params)
    }

    public interface OnActionSelectedListener {
        fun onActionSelected(position: Int)
    }

}
