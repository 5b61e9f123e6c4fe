/*
 * Shows one canteen business's menu as two linked lists: categories on the left, and dishes with
 * section header rows on the right, plus a cart total and a submit button. fetch() loads the menu
 * off the main thread. onBindView() flattens it into mCategoryModels and mFoodList, putting a 推荐
 * category and section first. Quantity changes from the dish adapter, the cart dialog and the
 * settlement result all update mSelected, which is keyed by dish id, and then call calculation()
 * to refresh the count, amount and buttons. Left clicks scroll the right list, right-list
 * scrolling moves the left selection, and isLeftItemClick keeps the two from fighting while a
 * click-driven scroll runs.
 */
package com.obnevio.erp.ui.canteen.client.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.ui.canteen.client.BezierTypeEvaluator
import com.obnevio.erp.ui.canteen.client.BusinessItemModel
import com.obnevio.erp.ui.canteen.client.FoodItemModel
import com.obnevio.erp.ui.canteen.client.MenuCategoryModel
import com.obnevio.erp.ui.canteen.client.OnFoodListChangeListener
import com.obnevio.erp.ui.canteen.client.pay.UIOrderSettlement
import com.obnevio.erp.ui.canteen.client.searchCanteenMenuList
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import java.math.BigDecimal
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 功能描述：商家菜单页面
 */
class UIBusinessMenuView : ThymeFragment(), OnFoodListChangeListener {

    /**
     * Set by a left-category click and cleared only when the right list's scroll state returns to
     * 0 (idle). While it is true, scrolled() leaves the left selection alone, so the programmatic
     * scroll does not re-select another category on the way.
     */
    private var isLeftItemClick = false

    /**
     * Totals rebuilt from mSelected by calculation(). mAmount is kept at two decimals, and both
     * values are sent to settlement by onSubmit().
     */
    private var mAmount = 0.0
    private var mCount = 0
    /**
     * Created on the first showCart() and reused afterwards, so its callbacks are bound again on
     * every open.
     */
    private var mCartView: UICartView? = null

    // 分类菜谱
    private val mCategoryModels: MutableList<MenuCategoryModel> = mutableListOf()
    /**
     * Lazy and built with context!!, so it must first be touched after the fragment is attached;
     * onInitView() does that.
     */
    private val mCategoryAdapter: LeftCategoryAdapter by lazy {
        LeftCategoryAdapter(context!!, mCategoryModels).apply {
            onItemClick = {
                onLeftItemClick(it)
            }
        }
    }

    // 菜单详情列表
    private val mFoodList: MutableList<FoodItemModel> = mutableListOf()
    private val mFoodAdapter: RightFoodListAdapter by lazy {
        RightFoodListAdapter(context!!, mFoodList).apply {
            listener = this@UIBusinessMenuView
        }
    }
    // 购物车商品集合
    private val mSelected: MutableMap<Int, FoodItemModel> = mutableMapOf()

    /**
     * Filled from the bound business in onBindView() and passed to settlement. It stays empty if
     * no menu was bound.
     */
    private var managerMan = ""

    override fun onInitView() {
        super.onInitView()
        view?.let { view ->
            view.findViewById<RecyclerView>(R.id.leftCategory).apply {
                adapter = mCategoryAdapter
            }
            view.findViewById<RecyclerView>(R.id.rightFoodList).apply {
                adapter = mFoodAdapter
            }

            // Only the dish list gets dividers and a scroll listener; the category list just gets
            // its adapter.
            view.findViewById<RecyclerView>(R.id.rightFoodList)
                .addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))
            view.findViewById<RecyclerView>(R.id.rightFoodList)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        scrolled(recyclerView, dy)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == 0) {
                            isLeftItemClick = false
                        }
                    }
                })

            //菜单列表购物车
            view.findViewById<FloatingActionButton>(R.id.fab_cart)
                .setOnClickListener {
                    showCart()
                }

            //菜单列表提交按钮
            view.findViewById<AppCompatButton>(R.id.btn_food_submit)
                .setOnClickListener {
                    onSubmit()
                }
        }
        // Loading starts only after the views and listeners exist, so onBindView() can find them
        // when the result arrives.
        fetch()
    }

    /**
     * 显示购物车
     */
    private fun showCart() {
        // An empty cart opens nothing, so the dialog never shows with zero items.
        if (mSelected.isEmpty()) {
            return
        }
        if (mCartView == null) {
            mCartView = UICartView()
        }
        mCartView?.let {
            // Dialog quantity changes are written back into mSelected, removing the dish at zero,
            // then the totals and dish rows are refreshed.
            it.onNumChange = {
                if (it.quantity == 0) {
                    mSelected.remove(it.id)
                } else {
                    mSelected[it.id] = it
                }
                calculation()
                mFoodAdapter.notifyDataSetChanged()
            }
            it.onSubmit = {
                onSubmit()
            }
            // Clearing also zeroes every row in mFoodList, header and recommended rows included,
            // so the list counts match the empty cart.
            it.onClear = {
                mSelected.clear()
                calculation()
                for (model in mFoodList) {
                    model.quantity = 0
                }
                mFoodAdapter.notifyDataSetChanged()
            }

            it.setData(mSelected)
            // isAdded stops the same dialog fragment from being shown a second time while it is
            // already open.
            if (!it.isAdded)
                it.show(childFragmentManager, "show")
        }
    }

    /**
     * 进入订单结算
     */
    private fun onSubmit() {
        // Does nothing with an empty cart. Each selected dish is passed as a JSON string and the
        // amount as text. Request code 0 ties the result back to onActivityResult().
        if (mSelected.isNotEmpty()) {
            val bundle = Bundle()
            val list = arrayListOf<String>()
            for (key in mSelected.values) {
                list.add(JSON.toJSONString(key))
            }
            bundle.putStringArrayList("selected", list)
            bundle.putInt("count", mCount)
            bundle.putString("amount", "$mAmount")
            // arguments!! throws if the fragment was created without arguments; fetch() reads the
            // same company value.
            bundle.putString("company", arguments!!.getString("company"))
            bundle.putString("managerMan", managerMan)

            startActivityForResult(IntentHelper.startFragment(context, bundle, UIOrderSettlement::class.java.name, "订单列表"), 0)
        }
    }

    /**
     * 获取商家详情
     */
    private fun fetch() {
        val company = arguments!!.getString("company")
        // getInt yields 0 when no id was stored in the arguments.
        val id = arguments!!.getInt("id")

        showLoading()

        // The request runs on a background thread. Inside uiThread, it is this fragment, handed
        // back by anko on the main thread.
        doAsync {
            val res = this@UIBusinessMenuView.searchCanteenMenuList(company, id)
            uiThread {
                it.hideLoading()
                if (res.code == 0) {
                    // Only the first business in the Rows array is bound. An empty array just
                    // hides the loader and leaves the screen as it was.
                    val model = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), BusinessItemModel::class.java)
                    if (model.isNotEmpty()) {
                        it.onBindView(model[0])
                    }
                } else {
                    it.showMessageView(res.msg) {
                    }
                }
            }
        }
    }

    /**
     * 绑定商家菜单详情
     */
    internal fun onBindView(model: BusinessItemModel) {
        managerMan = model.managerMan ?: ""
        // Without attached files the launcher icon is shown. Otherwise the first file's name
        // builds the image URL, with the launcher icon as both placeholder and error image.
        if (model.businessFileSub.isNullOrEmpty()) {
            view?.findViewById<AppCompatImageView>(R.id.canteen_icon)?.setImageResource(R.mipmap.ic_launcher)
        } else {
            ImageLoaderUtil.loadImage("http://files.example/${model.businessFileSub!![0].name}", view!!.findViewById(R.id.canteen_icon), R.mipmap.ic_launcher, R.mipmap.ic_launcher)
        }
        view?.findViewById<AppCompatTextView>(R.id.canteen_title)?.text = model.businessName ?: ""
        view?.findViewById<AppCompatTextView>(R.id.canteen_notice)?.text = String.format("公告：%s", model.dayDynamic ?: "")
        //商家拨打电话
        view?.findViewById<AppCompatImageView>(R.id.canteen_call)?.setOnClickListener {
            IntentHelper.takeCall(context, model.businessPhone)
        }

        // A missing or empty category list keeps the previous lists and cart untouched.
        if (!model.menuTypeSub.isNullOrEmpty()) {
            // 清空原有信息
            mCategoryModels.clear()
            mFoodList.clear()

            val recommends = arrayListOf<FoodItemModel>()

            for ((index, cat) in model.menuTypeSub!!.withIndex()) {
                mCategoryModels.add(cat)
                // Header row for this category. The index + 1 given here matches the category's
                // left position once 推荐 is inserted at 0: the second server category (index 1) is
                // left position 2. scrolled() relies on that match.
                mFoodList.add(FoodItemModel(0, null, null, cat.id, cat.name, 0, 0, true, index + 1, null))
                cat.menuListSub?.let {
                    for (item in it) {
                        // Dish rows carry the 0-based server index, but scrolled() reads rootId
                        // only from header rows.
                        item.rootId = index
                        if (item.IsRecommend == 1) {
                            recommends.add(item)
                        }
                        // Dishes that already have a quantity from the server start out in the
                        // cart.
                        if (item.quantity > 0) {
                            mSelected[item.id] = item
                        }
                        mFoodList.add(item)
                    }
                }
            }

            // 推荐 is always first on the left, even with no recommended dishes, so server
            // categories start at position 1.
            mCategoryModels.add(0, MenuCategoryModel(0, "推荐", 0, true, recommends))
            mCategoryAdapter.notifyDataSetChanged()
            if (recommends.isNotEmpty()) {
                // The same dish objects are placed again at the top under a 推荐 header. A
                // recommended dish therefore appears twice, and one quantity change shows in both
                // rows.
                mFoodList.addAll(0, recommends)
                mFoodList.add(0, FoodItemModel(0, null, null, 0, "推荐", 0, 0, true, 0, null))
            }
            mFoodAdapter.notifyDataSetChanged()
            // Recomputes the totals so preselected dishes show in the badge and on the button.
            calculation()
        }
    }

    override val layoutId: Int
        get() = R.layout.ui_business_menu_view

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the settlement screen empties the cart and zeroes every row's
        // quantity.
        if (resultCode == RESULT_OK && requestCode == 0) {
            mSelected.clear()
            for (model in mFoodList) {
                model.quantity = 0
            }
            calculation()
            mFoodAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 添加
     */
    override fun onAddChange(addView: View, model: FoodItemModel, position: Int) {
        // Increments the dish object itself, so both of its rows change if it is recommended. The
        // same id key replaces the map entry.
        model.quantity++
        mSelected[model.id] = model
        showAnim(addView)
        mFoodAdapter.notifyDataSetChanged()
        calculation()
    }

    /**
     * 移除
     */
    override fun onRemoveChange(model: FoodItemModel, position: Int) {
        // The quantity never goes below zero, and at zero the dish leaves the cart.
        if (model.quantity > 0) {
            model.quantity--
        }

        if (model.quantity == 0) {
            mSelected.remove(model.id)
        } else {
            mSelected[model.id] = model
        }

        mFoodAdapter.notifyDataSetChanged()
        calculation()
    }

    /**
     * 计算
     */
    private fun calculation() {
        // Both totals are rebuilt from scratch on each call, so they cannot drift from mSelected.
        // Each line is quantity × price rounded half-up to two decimals, then the running sum is
        // rounded again: 2 × 12.5 = 25.00 plus 1 × 8.25 gives 33.25.
        mCount = 0
        mAmount = 0.0
        for (key in mSelected.keys) {
            mCount += mSelected[key]!!.quantity
            mAmount = BigDecimal(mAmount + BigDecimal(mSelected[key]!!.quantity * mSelected[key]!!.price!!.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        }
        // With zero items the badge hides, submit is disabled and the amount text shows the
        // empty-cart message.
        view?.findViewById<AppCompatTextView>(R.id.tv_food_count)?.visibility = if (mCount > 0) View.VISIBLE else View.GONE
        view?.findViewById<AppCompatTextView>(R.id.tv_food_count)?.text = mCount.toString()
        view?.findViewById<AppCompatButton>(R.id.btn_food_submit)?.isEnabled = mCount > 0
        view?.findViewById<AppCompatButton>(R.id.btn_food_submit)?.text = if (mCount > 0) "去结算($mCount)" else "去结算"
        view?.findViewById<AppCompatTextView>(R.id.tv_food_amount)?.text = if (mCount > 0) String.format("￥%.2f元", mAmount) else "购物车空空如也～～"
    }


    /**
     * ---------------------------------------------------
     *                      动画处理
     * ---------------------------------------------------
     */


    /**
     * 展示动画
     *
     * @param startView 开始view
     */
    private fun showAnim(startView: View) {
        //获取开始控件的位置
        val startLocation = IntArray(2)
        //获取购物车fab控件的位置
        val fabLocation = IntArray(2)
        //获取rv列表的位置
        val rvLocation = IntArray(2)
        //获取header的位置
        val headerLocation = IntArray(2)

        // Window coordinates for the tapped view, the cart button, the dish list and the header.
        startView.getLocationInWindow(startLocation)
        view?.findViewById<FloatingActionButton>(R.id.fab_cart)?.getLocationInWindow(fabLocation)
        view?.findViewById<RecyclerView>(R.id.rightFoodList)?.getLocationInWindow(rvLocation)
        view?.findViewById<LinearLayoutCompat>(R.id.food_menu_header_layout)?.getLocationInWindow(headerLocation)
        //起点和终点的y坐标按rv与header的位置换算
        val startP = PointF()
        val endP = PointF()
        val controlP: PointF
        startP.x = startLocation[0].toFloat()
        // Both y values are shifted by the header's window y minus the list's window y before the
        // ball is placed in food_menu_root.
        startP.y = (startLocation[1] - rvLocation[1] + headerLocation[1]).toFloat()
        //终点为fab的位置
        endP.x = fabLocation[0].toFloat()
        endP.y = (fabLocation[1] - rvLocation[1] + headerLocation[1]).toFloat()

        controlP = PointF()
        // The control point takes the cart button's x and the start's y. It is handed to
        // BezierTypeEvaluator together with the start and end points.
        controlP.x = endP.x
        controlP.y = startP.y
        //实例化小球，添加到coordinatorLayout中
        val goodsView = AppCompatImageView(context!!)
        // A temporary ball view is added for each tap and removed after its flight, so rapid taps
        // create several balls at once.
        view?.findViewById<CoordinatorLayout>(R.id.food_menu_root)?.addView(goodsView)
        //设置小球的图片
        goodsView.setImageResource(R.drawable.icon_add_btn)
        //设置小球的大小
        val size = resources.getDimensionPixelSize(R.dimen.size20)
        goodsView.layoutParams.width = size
        goodsView.layoutParams.height = size
        //设置小球可见
        goodsView.visibility = View.VISIBLE
        goodsView.x = startP.x
        goodsView.y = startP.y

        val valueAnimator = ObjectAnimator.ofObject(goodsView, "mPointF", BezierTypeEvaluator(controlP), startP, endP)

        // Each frame moves the ball to the evaluated PointF.
        valueAnimator.addUpdateListener {
            val p = it.animatedValue as PointF
            goodsView.x = p.x
            goodsView.y = p.y
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                // Removal waits 100 ms after the flight ends, and the view? lookup skips it if the
                // fragment's view is already gone.
                Handler().postDelayed({
                    view?.findViewById<CoordinatorLayout>(R.id.food_menu_root)?.removeView(goodsView)
                }, 100L)
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        // The cart button pops from half size back to full size on both axes.
        val scaleX = ObjectAnimator.ofFloat(view?.findViewById(R.id.fab_cart), "scaleX", 0.5f, 1.0f)
        scaleX.interpolator = AccelerateInterpolator()
        val scaleY = ObjectAnimator.ofFloat(view?.findViewById(R.id.fab_cart), "scaleY", 0.5f, 1.0f)
        scaleY.interpolator = AccelerateInterpolator()
        //组成动画集合
        val animatorSet = AnimatorSet()

        //组合动画
        animatorSet.play(scaleX).with(scaleY).after(valueAnimator)
        // AnimatorSet.setDuration applies 800 ms to each child, so the flight takes 800 ms and the
        // pop takes another 800 ms after it.
        animatorSet.duration = 800
        animatorSet.start()
    }

    //点击左侧列表
    private fun onLeftItemClick(position: Int) {
        // Scrolls only when setSelected returns true. Position 0 (推荐) always jumps to the top of
        // the dish list.
        if (mCategoryAdapter.setSelected(position)) {
            isLeftItemClick = true
            if (position == 0) {
                view?.findViewById<RecyclerView>(R.id.rightFoodList)?.scrollToPosition(0)
            } else {
                var scrollPosition = 0
                for (i in 0 until position) {
                    // Each earlier category spans its dishes plus one header row; an empty
                    // recommended entry has no rows at all. For example,
                    // with 3 recommended dishes and 5 in the first server category, clicking
                    // position 2 gives (3+1)+(5+1) = 10, the second server category's header.
                    scrollPosition += if (i == 0 && mCategoryModels[i].menuListSub.isNullOrEmpty()) 0 else ((mCategoryModels[i].menuListSub?.size ?: 0) + 1)
                }
                // An offset of 0 puts the target header at the very top of the list, not just
                // somewhere in view.
                val manager = view?.findViewById<RecyclerView>(R.id.rightFoodList)?.layoutManager as LinearLayoutManager
                manager.scrollToPositionWithOffset(scrollPosition, 0)
            }
        }
    }

    //滑动右侧列表
    private fun scrolled(recyclerView: RecyclerView, dy: Int) {
        // Skipped while a left click's scroll is still running.
        if (!isLeftItemClick) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // Scrolling down, a header that becomes the last visible row selects the left position
            // equal to its rootId. With 推荐, A and B, B's header (rootId 2) selects 2.
            if (dy > 0) {
                val pos = manager.findLastVisibleItemPosition()
                val model = mFoodList[pos]
                if (model.isRoot) {
                    for (i in mCategoryModels.indices) {
                        if (model.rootId == i) {
                            mCategoryAdapter.setSelected(i)
                            view?.findViewById<RecyclerView>(R.id.leftCategory)?.scrollToPosition(i)
                        }
                    }
                }
            } else {
                // Scrolling up, a header in the first visible row selects rootId − 1, the category
                // whose rows sit above it. So B's header selects A at 1, and the 推荐 header (rootId
                // 0) stays at 0.
                val pos = manager.findFirstVisibleItemPosition()
                val model = mFoodList[pos]
                if (model.isRoot) {
                    if (model.rootId != 0) {
                        mCategoryAdapter.setSelected(model.rootId - 1)
                        view?.findViewById<RecyclerView>(R.id.leftCategory)?.scrollToPosition(model.rootId - 1)
                    } else {
                        mCategoryAdapter.setSelected(0)
                        view?.findViewById<RecyclerView>(R.id.leftCategory)?.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
