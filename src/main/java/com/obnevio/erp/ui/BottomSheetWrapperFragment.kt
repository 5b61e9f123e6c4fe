package com.obnevio.erp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendetix.im.R

/**
 * 以底部弹窗展示 contentFragment
 *
 */
class BottomSheetWrapperFragment : BottomSheetDialogFragment() {
    /**
     * Must be assigned before the dialog first creates its view; after recreation the child fragment is restored from saved state.
     */
    lateinit var contentFragment: Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FrameLayout(context).apply {
            // replace() needs this id to find the container inside this view.
            id = R.id.container
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (::contentFragment.isInitialized) {
            childFragmentManager.beginTransaction().replace(R.id.container, contentFragment).commit()
        }
    }
}
