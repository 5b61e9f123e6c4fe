/*
 * A base for bottom-sheet dialogs: subclasses give layoutId and may override onInitView, which
 * runs once the view exists. Callers can set doSearchListener for search callbacks.
 */
package com.obnevio.erp.chenjie.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.chenjie.OnDialogSearchListener

abstract class ChenDialogFragment : BottomSheetDialogFragment() {
  var doSearchListener: OnDialogSearchListener? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val id = layoutId
    // A layoutId of 0 throws instead of inflating.
    if (id != 0) {
      return inflater.inflate(id, container, false)
    } else throw Exception("getLayoutId() is not implemented")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onInitView()
  }

  protected abstract val layoutId: Int

  protected open fun onInitView() {}
}
