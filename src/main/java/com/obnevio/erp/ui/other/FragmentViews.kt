package com.obnevio.erp.ui.other

import android.view.View
import androidx.fragment.app.Fragment

/** The view with this id in the fragment's layout. */
fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
