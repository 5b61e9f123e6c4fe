/*
 * Provides a shared base screen that sets a light status bar and a white window background, sends
 * the user to login when the login state drops, overlays a draggable floating badge with day and
 * month completion percentages, and offers snackbar helpers. MyViewModel loads the percentages
 * once at creation and keeps the badge position in shared preferences. The activity observes the
 * loaded map and resizes the badge's bars to match. The badge is attached in onContentChanged, so
 * it only appears after setContentView. Dropping it anywhere in the window saves the new centre
 * point for later screens.
 */
package com.obnevio.erp.v2.ui

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.welbelix.arch.ui.CompatActivity
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.shop.management.UISearchShopRetailImmediate
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.AppViewModel

import io.reactivex.schedulers.Schedulers

/**
 * Subclasses inherit the login redirect and snackbar helpers; only the three screen types listed
 * in showFloatingView get the badge.
 */
abstract class BaseActivity : CompatActivity() {
    /**
     * Holds the badge centre point in pixels and the fetched percentages, keyed "DAY" and "MONTH".
     */
    class MyViewModel(application: Application) : AppViewModel(application) {
        companion object {
            private const val KEY_FLOATING_VIEW_POSITION_X: String = "com.yx.KEY_FLOATING_VIEW_POSITION_X"
            private const val KEY_FLOATING_VIEW_POSITION_Y: String = "com.yx.KEY_FLOATING_VIEW_POSITION_Y"
        }

        /**
         * Declared as read-only LiveData but created mutable, so only tryUpdateLiveDataValue
         * inside the view model writes it.
         */
        val floatingInfo: LiveData<Map<String, String>> = MutableLiveData()
        var posX: Int = sharedPrefs.getInt(KEY_FLOATING_VIEW_POSITION_X, 0)
        var posY: Int = sharedPrefs.getInt(KEY_FLOATING_VIEW_POSITION_Y, 0)

        /**
         * Keeps the in-memory copy and the saved copy in step, so a view model created by a later
         * screen reads the same point.
         */
        fun updateFloatingViewPosition(x: Int, y: Int) {
            posX = x
            posY = y
            sharedPrefs.putInt(KEY_FLOATING_VIEW_POSITION_X, x)
            sharedPrefs.putInt(KEY_FLOATING_VIEW_POSITION_Y, y)
        }

        init {
            // A saved 0 counts as unset, so the badge starts centred on the right edge at
            // mid-height; on a 1080x1920 screen that gives (1080, 960).
            if (posX == 0) posX = application.resources.displayMetrics.widthPixels
            if (posY == 0) posY = application.resources.displayMetrics.heightPixels / 2
            // The fetch runs only when the user flag is "1", the same test hasFloatingWindow uses,
            // so screens without the badge make no request.
            if (currentUser.IsShowSaleXF == "1") {
                loadFloatingInfo()
            }
        }

        fun hasFloatingWindow(): Boolean = currentUser.IsShowSaleXF == "1"

        private fun loadFloatingInfo() {
            val param = mapOf(
                "OpType" to "SearchShopRetailImmediate",
                "Data" to hashMapOf(
                    "branchCode" to "",
                    "loginBranchCode" to currentUser.branchCode,
                    "isFirst" to 1
                )
            )
            val disposable = webService.request("SalesWebService.ashx", JSON.toJSONString(param), JSONObject::class.java)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { resp ->
                        if (resp.success) {
                            // Only the first row of "Table" is read; an absent field falls back to
                            // "0.0".
                            val rt = resp.result?.getJSONArray("Table")
                            if (rt != null && rt.isNotEmpty()) {
                                val json = rt.getJSONObject(0)
                                val percent1 = json?.getString("DayZBComplate") ?: "0.0"
                                val percent2 = json?.getString("MonthZBComplate") ?: "0.0"
                                tryUpdateLiveDataValue(mapOf("DAY" to percent1, "MONTH" to percent2), floatingInfo)
                            }
                        }
                    },
                    {}
                )
            addDisposable(disposable)
        }
    }

    /**
     * Scoped to this activity, so each screen gets its own MyViewModel and starts its own fetch.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(MyViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The login screen is excluded by exact class name so it never redirects to itself; other
        // screens opt in by overriding checkLogin.
        if (javaClass.name != LoginActivity::class.java.name && checkLogin()) {
            viewModel.loginStateChanged.observe(this) {
                if (!it.logined) startActivity(IntentHelper.loginIntent(this))
            }
        }

        if (showFloatingView()) {
            viewModel.floatingInfo.observe(this) {
                updateFloatingInfo(it)
            }
        }
    }

    open fun checkLogin(): Boolean {
        return false
    }

    /**
     *  需要显示浮动窗的Activity：ContentActivity, ContentActivityNew, MainActivity
     */
    private fun showFloatingView(): Boolean = (this is ContentActivity || this is ContentActivityNew || this is MainActivity)

    /**
     * Runs after every setContentView, when the decor view holds content, so the badge is
     * re-attached on top of the new content.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        initFloat()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    private val decorView: FrameLayout by lazy {
        window.decorView as FrameLayout
    }

    /**
     * 64dp converted to pixels, e.g. 192 px at density 3; it is the reference for centring and for
     * full bar height.
     */
    private val fViewWidth: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics).toInt()
    }

    private val fViewHeight: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics).toInt()
    }

    private val floatingViewLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Inflated once per activity and reused, so repeated initFloat calls move the same view.
     */
    private val floatingView: View by lazy {
        View.inflate(this, R.layout.float_info, null).apply {
            setOnClickListener {
                startActivity(
                    IntentHelper.startFragment(
                        this@BaseActivity,
                        null,
                        UISearchShopRetailImmediate::class.java.name,
                        "店铺销售实况"
                    )
                )
            }
            // The drag's local state is the badge itself; the drop handler takes it back from
            // event.localState.
            setOnLongClickListener {
                val shadow = View.DragShadowBuilder(it)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    @Suppress("DEPRECATION")
                    it?.startDrag(null, shadow, this, 0)
                } else {
                    it?.startDragAndDrop(null, shadow, this, 0)
                }
                return@setOnLongClickListener true
            }
        }
    }

    private fun initFloat() {
        if (viewModel.hasFloatingWindow() && showFloatingView()) {
            // Margins put the badge centre on the stored point, clamped to 0 at the top and left;
            // with (1080, 960) and a 192 px badge the margins are left 984 and top 864.
            floatingViewLayoutParams.topMargin = viewModel.posY - fViewHeight / 2
            floatingViewLayoutParams.leftMargin = viewModel.posX - fViewWidth / 2
            if (floatingViewLayoutParams.topMargin < 0) {
                floatingViewLayoutParams.topMargin = 0
            }
            if (floatingViewLayoutParams.leftMargin < 0) {
                floatingViewLayoutParams.leftMargin = 0
            }
            // Removing first keeps addView from failing when the badge already has a parent from
            // an earlier call.
            decorView.removeView(floatingView)
            decorView.addView(floatingView, floatingViewLayoutParams)

            // Set on the whole decor view, so a drop anywhere in the window is caught, with
            // coordinates relative to that view.
            window.decorView.setOnDragListener { view, event ->
                when (event.action) {
                    DragEvent.ACTION_DRAG_LOCATION -> {
                        Log.i(TAG, "拖拽的view在Decor view中的位置:x =${event.x},y=${event.y}")
                    }
                    DragEvent.ACTION_DRAG_ENTERED -> {
                        Log.i(TAG, "Enter decor view")
                    }
                    DragEvent.ACTION_DROP -> {
                        val x = event.x.toInt()
                        val y = event.y.toInt()
                        // The drop point is saved as the centre, matching how initFloat reads it
                        // back.
                        viewModel.updateFloatingViewPosition(x, y)
                        Log.i(TAG, "Drop item view($x, $y)")
                        //获得选中的子View:floatingView
                        val tempView = event.localState as View
                        //把floatingView从Decor View中移动到当前的位置
                        floatingViewLayoutParams.topMargin = y - fViewHeight / 2
                        floatingViewLayoutParams.leftMargin = x - fViewWidth / 2
                        val parentView = tempView.parent as ViewGroup
                        parentView.removeView(tempView)
                        decorView.addView(tempView, floatingViewLayoutParams)
                    }
                    DragEvent.ACTION_DRAG_EXITED -> {
                        Log.i(TAG, "Exit decor view")
                    }
                    // Hiding the badge leaves only the drag shadow visible; ACTION_DRAG_ENDED
                    // shows it again whether or not a drop happened.
                    DragEvent.ACTION_DRAG_STARTED -> {
                        //当前View被选中，开始拖拽
                        floatingView.visibility = View.INVISIBLE
                    }
                    DragEvent.ACTION_DRAG_ENDED -> {
                        floatingView.visibility = View.VISIBLE
                    }
                }
                // Returning true for ACTION_DRAG_STARTED keeps the decor view receiving the later
                // drag events, including the drop.
                return@setOnDragListener true
            }
        }
    }

    private fun updateFloatingInfo(info: Map<String, String>) {
        val percent1View = floatingView.findViewById<View>(R.id.percent_1)
        val percent2View = floatingView.findViewById<View>(R.id.percent_２)
        val percent1TV = floatingView.findViewById<TextView>(R.id.tv_percent_1)
        val percent2TV = floatingView.findViewById<TextView>(R.id.tv_percent_２)
        // Values are percentages scaled to 0..1: "75.5" gives 0.755, a bar of 0.755 × 192 = 144
        // px, and text reading 75.50 %.
        val percent1 = (info["DAY"]?.toFloat() ?: 0f) / 100
        val percent2 = (info["MONTH"]?.toFloat() ?: 0f) / 100
        percent1View.layoutParams?.height = (fViewHeight * percent1).toInt()
        percent1View.requestLayout()
        percent2View.layoutParams?.height = (fViewHeight * percent2).toInt()
        percent2View.requestLayout()
        percent1TV.text = String.format("今日达成率\n%.2f %%", percent1 * 100)
        percent2TV.text = String.format("本月完成率\n%.2f %%", percent2 * 100)
    }

    /**
     * The most recently shown snackbar, kept so the next show or an explicit hide can dismiss it.
     */
    private var snackbar: Snackbar? = null

    // Dismisses the snackbar last shown here, if any
    protected fun hideSnackBar(view: View) {
        snackbar?.dismiss()
    }

    protected fun showSnackBar(view: View, message: String, showLength: Int = Snackbar.LENGTH_INDEFINITE, actionName: String? = null, action: (() -> Unit)? = null) {
        // Dismissing the last snackbar first replaces any snackbar already on screen.
        hideSnackBar(view)
        with(Snackbar.make(view, message, showLength)) {
            // An action button is added only when both a label and a callback are given.
            if (actionName != null && action != null) setAction(actionName) { action() }
            show()
            snackbar = this
        }
    }

    @SuppressLint("ResourceType")
    protected fun showSnackBar(view: View, @StringRes message: Int, showLength: Int = Snackbar.LENGTH_INDEFINITE, @StringRes actionName: Int = 0, action: (() -> Unit)? = null) {
        // A label id of 0, the default, means no action button; a positive id is resolved to its
        // string.
        val tmp = if (actionName > 0) getString(actionName) else null
        showSnackBar(view, getString(message), showLength, tmp, action)
    }
}
