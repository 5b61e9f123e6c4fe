/*
 * An abstract fragment that inflates the layout named by getLayoutId and offers helpers for a
 * loading prompt, toasts and finishing the host activity. Its nested scroll listener enables
 * swipe-to-refresh only while a list sits at its top.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment

abstract class BaseViewFragment : BaseFragment() {


  fun showLoading(message: String?) {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(message, 0))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(getLayoutId(), container, false)
  }

  fun hideLoading() {
    // Closes the prompt but keeps the reference.
    mDialog?.dismiss()
  }

  fun toast(message: String) {
    context?.let {
      Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }
  }


  fun finish() {
    activity?.finish()
  }

  protected abstract fun getLayoutId(): Int

  private var mDialog: Dialog? = null

  class RecyclerViewOnScrollListener(private val refreshLayout: SwipeRefreshLayout) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // With a first child at top -20 the refresh is disabled; at top 0, or with no children, it
      // is enabled.
      val firstVisibleTop = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
      refreshLayout.isEnabled = firstVisibleTop >= 0
    }
  }
}
