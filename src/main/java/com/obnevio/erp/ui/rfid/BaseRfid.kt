/*
 * Gives RFID fragments a bottom "more" menu and window handling shared across screens. showMorePop
 * dims the activity window, shows a full-width popup and ties each row to an abstract action. The
 * popup's dismiss listener puts the dim back. EventBus registration follows onStart and onStop.
 * Orientation changes switch the window between fullscreen in landscape and non-fullscreen in
 * portrait.
 */
package com.obnevio.erp.ui.rfid

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.obnevio.erp.R
import com.obnevio.erp.v2.ui.BaseFragment
import org.greenrobot.eventbus.EventBus

abstract class BaseRfid :BaseFragment(),OnMorePopClicked{
    /**
     * Created lazily by showMorePop and kept for later calls, so its setup and dismiss listener
     * are done only once.
     */
    var popMore: PopupWindow? = null


    /**
     * The window is dimmed before the popup is shown, and only the popup's dismiss listener undoes
     * it. Any path that closes the menu therefore has to go through dismiss, or the activity stays
     * at 0.3 alpha.
     */
    protected fun showMorePop() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.lay_more_pop, null)
        val contentView = activity!!.findViewById<View>(android.R.id.content) as ViewGroup
        val parentView = contentView.getChildAt(0)

        if (popMore == null) {
            // Width is the display width and height wraps the menu content, so the menu spans the
            // screen at the bottom.
            popMore = PopupWindow(rootView, activity!!.windowManager.defaultDisplay.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable together with outside-touchable and focusable lets a touch
            // outside the popup or the back key close it, which runs the dismiss listener.
            popMore?.setBackgroundDrawable(BitmapDrawable())
            popMore?.setOutsideTouchable(true)
            popMore?.setClippingEnabled(false)
            popMore?.setTouchable(true)
            popMore?.setFocusable(true)
            popMore?.update()

            // 监听pop dismiss 复位背景色
            popMore!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // The window attributes must be assigned back to the window for the alpha
                    // reset to take effect. Clearing FLAG_DIM_BEHIND reverses the flag added
                    // before showing.
                    val lp = activity!!.window.attributes
                    lp.alpha = 1.0f
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    activity!!.window.attributes = lp
                }
            })


        }


        // Each row runs its matching action first and then dismisses, so the action runs while the
        // window is still dimmed.
        rootView.findViewById<LinearLayout>(R.id.lay_conn_bt).setOnClickListener {
            connBt()
            popMore?.dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.lay_current_data).setOnClickListener {
            currentData()
            popMore?.dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.lay_disconn_bt).setOnClickListener {
            disconnBt()
            popMore?.dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.lay_rfid_setting).setOnClickListener {
            rfidSetting()
            popMore?.dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.lay_download_baseinfo).setOnClickListener {
            downloadBaseInfo()
            popMore?.dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.lay_clear_baseinfo).setOnClickListener {
            clearBaseInfo()
            popMore?.dismiss()
        }
        // This row only closes the menu and runs no action.
        rootView.findViewById<View>(R.id.tv_dismiss).setOnClickListener {
            popMore?.dismiss()
        }


        // 设置Pop 显示后窗口背景色
        val attributes = activity!!.window.attributes
        // An alpha of 0.3 combined with FLAG_DIM_BEHIND gives the darkened backdrop. The
        // attributes are reassigned afterwards so the window applies them.
        attributes.alpha = 0.3f
        attributes.windowAnimations = R.style.bottomSheet_animation
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity!!.window.attributes = attributes
        // Anchored to the first child of the activity's content view, at the bottom with no
        // offset.
        popMore?.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // fragment is started. EventBus rejects registration if neither this class nor a subclass
        // declares a @Subscribe method.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.let {
            // Only portrait and landscape are handled; any other orientation leaves the window
            // flags unchanged.
            when(it.orientation){
                Configuration.ORIENTATION_PORTRAIT->{
                    activity!!.run {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE->{
                    activity!!.run {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
        }
    }
}
