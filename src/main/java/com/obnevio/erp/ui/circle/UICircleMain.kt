package com.obnevio.erp.ui.circle

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.dia.DialogAddNewCircle
import com.obnevio.erp.ui.circle.dia.DialogAddNewDemand
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission
import com.obnevio.erp.ui.circle.dia.DialogAddNewProPersonal
import com.obnevio.erp.ui.circle.dia.DialogAddNewRole
import com.obnevio.erp.ui.circle.dia.DialogAddNewTension
import com.obnevio.erp.ui.circle.action.DialogCircleLink
import com.obnevio.erp.ui.circle.frag.FragCircleMeetingDetail
import com.obnevio.erp.ui.circle.frag.FragCommonItemChild
import com.obnevio.erp.ui.circle.frag.FragDuty
import com.obnevio.erp.ui.circle.frag.FragField
import com.obnevio.erp.ui.circle.frag.FragInfo
import com.obnevio.erp.ui.circle.frag.FragMission
import com.obnevio.erp.ui.circle.frag.FragOther
import com.obnevio.erp.ui.circle.frag.FragPolicy
import com.obnevio.erp.ui.circle.frag.FragProject
import com.obnevio.erp.ui.circle.frag.FragRole
import com.obnevio.erp.ui.circle.frag.FragTarget
import com.obnevio.erp.ui.circle.frag.FragTension
import com.obnevio.erp.ui.circle.frag.FragWorkList
import com.obnevio.erp.ui.circle.frag.FragWorkSpace
import com.obnevio.erp.ui.circle.meeting.FragMeetingTab
import com.obnevio.erp.ui.circle.menu.FragMe
import com.obnevio.erp.ui.circle.menu.FragMyWorkSpace
import com.obnevio.erp.ui.work.approval.BackHandlerHelper
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.ui_circle_main.*
import kotlinx.android.synthetic.main.ui_circle_main.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf

class UICircleMain : CircleFragment() {

    private val fragmentMenu: Fragment = FragMenu()
    private val fragmentMyWorkSpace: Fragment = FragMyWorkSpace()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_circle_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toggles the left drawer: a tap opens it when closed and closes it when open.
        view.iv_circle_menu_menu.setOnClickListener {
            if (!dl_container.isDrawerOpen(Gravity.LEFT)) {
                dl_container.openDrawer(Gravity.LEFT)
            } else {
                dl_container.closeDrawer(Gravity.LEFT)
            }
        }

        // The title's first four characters get the first color and the trailing "+" the second,
        // since the span ranges are 0 to 4 and 4 to the length of 5.
        val spannableStr = SpannableString("青色组织+")
        spannableStr.setSpan(ForegroundColorSpan(Color.parseColor("#4F6570")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(ForegroundColorSpan(Color.parseColor("#EFA60B")), 4, spannableStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        view.iv_circle_menu_title.text = spannableStr

        // Picks the header avatar from the local contact record: no picture but a name shows an
        // orange circle with the name's first character over it; a picture loads it as a round
        // image; otherwise the default round head is shown.
        val userCode = UserInfo.current(context).userCode
        val userContact = DBHelper.instance().getUserInfo(userCode)
        if (TextUtils.isEmpty(userContact.headPic) && !TextUtils.isEmpty(userContact.cName)) {
            ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_orange_circle, view.iv_circle_menu_user)
            // Only the first character of the name is shown, so a name "Wang" shows "W".
            view.iv_circle_menu_first_name.text = userContact.cName[0].toString()
            view.iv_circle_menu_first_name.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(userContact.headPic)) {
            ImageLoaderUtil.loadCircleImage("http://cdn.circle-app.example/${UserInfo.current(context).headPic}", view.iv_circle_menu_user, R.drawable.icon_user_head_default_round)
            view.iv_circle_menu_first_name.visibility = View.GONE
        } else {
            ImageLoaderUtil.loadCircleImage("", view.iv_circle_menu_user, R.drawable.icon_user_head_default_round)
            view.iv_circle_menu_first_name.visibility = View.GONE
        }
        // Opening the personal page goes through the same event as the side menu, so it is pushed
        // on the shared stack like any other page.
        view.iv_circle_menu_me.setOnClickListener {
            EventBus.getDefault().post(MenuSelectEvent(FragMe::class.java.name, MenuModel.OPEN_TYPE_NEW, bundleOf()))
        }

        // The menu goes into the drawer container and the personal workspace into the main
        // container; the workspace is not added to the stack, and onBackPressed treats its
        // visibility as being at the root.
        childFragmentManager.beginTransaction().replace(com.obnevio.erp.R.id.fl_menu, fragmentMenu).commit()
        childFragmentManager.beginTransaction().replace(com.obnevio.erp.R.id.fl_fragment, fragmentMyWorkSpace).commit()
        // Both floating action menus collapse when the user touches outside them.
        view.fam_circle.setClosedOnTouchOutside(true)
        view.fam_role.setClosedOnTouchOutside(true)

        //关联
        view.fab_link.setOnClickListener {
            // getLastFragment yields null for pages that are not a CircleFragment, and the let
            // then skips the dialog entirely.
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogCircleLink().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "关联成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //项目
        view.fab_project.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewProPersonal().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //张力
        view.fab_tension.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewTension().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //任务
        view.fab_mission.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewMission().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //角色
        view.fab_role.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewRole().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //圈
        view.fab_circle.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewCircle().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
        //需求
        view.fab_demand.setOnClickListener {
            getLastFragment(fragments.get(fragments.lastIndex))?.let { fragment ->
                DialogAddNewDemand().run {
                    arguments = fragment.selfInfo
                    setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            this@UICircleMain.context?.let { Toast.makeText(it, "添加成功", Toast.LENGTH_SHORT).show() }
                            fragment.onRefresh()
                        }
                    })
                    show(this@UICircleMain.childFragmentManager, null)
                }
            }
        }
    }

    /**
     * Narrows a page to CircleFragment so callers can read selfInfo and call onRefresh; any other
     * Fragment gives null.
     */
    fun getLastFragment(fragment: Fragment): CircleFragment? {
        return if (fragment is CircleFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * Returns true when the back press was handled here, and false only when the workspace root is
     * showing so the caller can handle it.
     */
    override fun onBackPressed(): Boolean {
        if (dl_container.isDrawerOpen(Gravity.LEFT)) {
            dl_container.closeDrawer(Gravity.LEFT)
            return true
        } else if (fragmentMyWorkSpace.isVisible) {
            return false
        } else {
            // Pops the shared page stack: with at most one page left it returns to the workspace
            // and empties the stack; otherwise it shows the page below the top and removes the
            // top.
            when (fragments.size) {
                0, 1 -> {
                    childFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragmentMyWorkSpace).commit()
                    fragments.clear()
                    fam_circle.visibility = View.GONE
                    fam_role.visibility = View.GONE
                    return true
                }
                else -> {
                    // With a stack of three pages, index 1 is shown and index 2 is removed,
                    // leaving two.
                    val fragment = fragments.get(fragments.lastIndex - 1)
                    childFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit()
                    // A popped page that handles back itself is told about the press after it is
                    // removed from the stack.
                    if (fragments.get(fragments.lastIndex) is BackHandlerHelper.FragmentBackHandler) {
                        (fragments.removeAt(fragments.lastIndex) as BackHandlerHelper.FragmentBackHandler).onBackPressed()
                    } else {
                        fragments.removeAt(fragments.lastIndex)
                    }
                    // Same visibility rule as showFabMenu, applied to the page now showing.
                    if (fragment is FragWorkSpace) {
                        fam_circle.visibility = View.VISIBLE
                        fam_role.visibility = View.GONE
                    }
                    else if (fragment is FragRole) {
                        fam_circle.visibility = View.GONE
                        fam_role.visibility = View.VISIBLE
                    } else {
                        fam_circle.visibility = View.GONE
                        fam_role.visibility = View.GONE
                    }
                }
            }
        }
        return true
    }

    /**
     * Runs on the main thread because it commits fragment transactions and changes view
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuItemSelected(event: MenuSelectEvent) {
        // The drawer is closed first so the chosen page is visible even when the event comes from
        // the menu.
        dl_container.closeDrawer(Gravity.LEFT)
        // An empty class name is ignored, leaving the stack and the screen unchanged.
        if (!TextUtils.isEmpty(event.className)) {
            when (event.openType) {
                // Replace starts a new stack holding only the new page, so back from it returns
                // straight to the workspace.
                MenuModel.OPEN_TYPE_REPLACE -> {
                    // The page is built by reflection from its class name, which needs a public
                    // no-argument constructor; a wrong name throws here.
                    val fragment = Class.forName(event.className).newInstance() as Fragment
                    fragment.setArguments(event.args)
                    childFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit()
                    fragments.clear()
                    fragments.add(fragment)
                    showFabMenu(fragment)
                }
                // New pushes on top of the current stack, so back returns to the page below it.
                MenuModel.OPEN_TYPE_NEW -> {
                    val fragment = Class.forName(event.className).newInstance() as Fragment
                    fragment.setArguments(event.args)
                    childFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit()
                    fragments.add(fragment)
                    showFabMenu(fragment)
                }
                // Activity opens the page in a separate screen through IntentHelper and leaves the
                // stack untouched; the event's title is passed along.
                MenuModel.OPEN_TYPE_ACTIVITY -> {
                    startActivity(IntentHelper.startFragment(context, event.args, event.className, event.title))
                }
            }
        }
    }

    /**
     * Shows the circle action menu only for FragWorkSpace and the role action menu only for
     * FragRole; every other page hides both.
     */
    private fun showFabMenu(fragment: Fragment) {
        if (fragment is FragWorkSpace) {
            fam_circle.visibility = View.VISIBLE
            fam_role.visibility = View.GONE
        } else if (fragment is FragRole) {
            fam_circle.visibility = View.GONE
            fam_role.visibility = View.VISIBLE
        } else {
            fam_circle.visibility = View.GONE
            fam_role.visibility = View.GONE
        }
    }

    /**
     * Registering here and unregistering in onStop keeps the subscription balanced, since EventBus
     * rejects a second registration of the same subscriber.
     */
    override fun onStart() {
        super.onStart()
        isCircleOnTop = true
        EventBus.getDefault().register(this)
        //按 KEY_TO 打开对应页面
        arguments?.apply {
            // A missing KEY_TO reads as 0 from the Bundle, which falls into the empty else unless
            // one of the constants is 0.
            when (getInt("KEY_TO")) {
                CircleUtil.KEY_TO_WORK_SPACE -> CircleUtil.startFragment(FragWorkSpace::class.java.name, this)
                CircleUtil.KEY_TO_ROLE -> CircleUtil.startFragment(FragRole::class.java.name, this)
                CircleUtil.KEY_TO_MISSION -> CircleUtil.startFragment(FragMission::class.java.name, this)
                CircleUtil.KEY_TO_PROJECT -> CircleUtil.startFragment(FragProject::class.java.name, this)

                CircleUtil.KEY_TO_WORKLIST -> CircleUtil.startFragment(FragWorkList::class.java.name, this)
                CircleUtil.KEY_TO_TARGET -> CircleUtil.startFragment(FragTarget::class.java.name, this)
                CircleUtil.KEY_TO_TENSION -> CircleUtil.startFragment(FragTension::class.java.name, this)
                CircleUtil.KEY_TO_MEETING -> CircleUtil.startFragment(FragCircleMeetingDetail::class.java.name, this)
                CircleUtil.KEY_TO_FIELD -> CircleUtil.startFragment(FragField::class.java.name, this)
                CircleUtil.KEY_TO_POLICY -> CircleUtil.startFragment(FragPolicy::class.java.name, this)

                CircleUtil.KEY_TO_INFO -> CircleUtil.startFragment(FragInfo::class.java.name, this)
                CircleUtil.KEY_TO_OTHER -> CircleUtil.startFragment(FragOther::class.java.name, this)
                CircleUtil.KEY_TO_DUTY -> CircleUtil.startFragment(FragDuty::class.java.name, this)
                CircleUtil.KEY_TO_RECORD -> CircleUtil.startFragment(FragCommonItemChild::class.java.name, this)
                CircleUtil.KEY_TO_MEETING_LIST -> CircleUtil.startFragment(FragMeetingTab::class.java.name, this)
                else -> {}
            }
        }
    }

    /**
     * The flag is cleared before unregistering, so the page is no longer marked as in front while
     * it stops.
     */
    override fun onStop() {
        isCircleOnTop = false
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Nothing to reload here; the pages in the stack refresh themselves.
     */
    override fun onRefresh() {}

    /** 侧滑菜单 全局通行 */
    class MenuSelectEvent(val className: String, val openType: Int, args: Bundle = Bundle()) {
        val args: Bundle
        /**
         * Empty unless the poster sets it after construction.
         */
        var title: String = ""

        init {
            this.args = args
        }

    }

    companion object {

        /** 组织页面是否处于前台 */
        var isCircleOnTop = false

        /**
         * Stack of opened pages shared by every instance through the companion, so it outlives
         * this fragment's view; its last element is the page the floating buttons act on, and it
         * is emptied only when back returns to the workspace or a page opens with replace.
         */
        var fragments: ArrayList<Fragment> = arrayListOf()
    }

}
