/*
 * Makes bottom sheet dialogs open fully expanded each time they start, skipping the collapsed
 * state.
 */
package com.obnevio.erp.ui

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R

abstract class ExpandedBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )?.let {
            // The behavior comes from the dialog's design_bottom_sheet frame; if that frame is
            // absent, nothing changes.
            val behavior = BottomSheetBehavior.from(it)
            behavior?.skipCollapsed = true
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
