/*
 * Shows contacts in a tabbed pager of list pages and, when opened for picking, gathers the chosen
 * contacts from the local database and returns their ids to the calling activity. onCreate reads
 * the arguments, resets and optionally presets the Selected column on stored contacts, then builds
 * contentInfos, which ContentAdapter serves to the ViewPager. Selection state lives in the
 * database rows, so both the selected-count label and the submit button read the Selected column.
 * onStart and two menu actions refresh contacts on a background thread while a prompt is shown.
 */
package com.obnevio.erp.ui.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.AbsFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Locale

class UIContact: AbsFragment() {
    private lateinit var adapter: ContentAdapter
    private lateinit var contactDao: UserContactDao
    private var title: String? = null
    /**
     * Picks the tab set in onCreate and, in multi mode, shows the count label and submit button.
     */
    private var useType: Int = USE_TYPE_NORMAL
    /**
     * Empty until onCreate fills it; the adapter reads it, and onViewCreated attaches the adapter
     * only after onCreate has run.
     */
    private var contentInfos: Array<ContentInfo> = arrayOf()

    /**
     * TextUtils.isEmpty is true for null, so the else branch only runs with a non-null title.
     */
    override fun getTitle(): String = if (TextUtils.isEmpty(title)) {
        getString(R.string.contact)
    } else {
        title!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is not attached to an activity.
        contactDao = (activity!!.application as App).daoSession.userContactDao
        val args = arguments
        // Clear selection flags left from an earlier pick; the same list is reused for preselection below
        val selectedList = contactDao.queryBuilder().where(UserContactDao.Properties.Selected.eq(true)).list().apply {
            forEach { u -> u.selected = false }
        }.also {
            contactDao.updateInTx(it)
        }
        // The child manager is used because the pages are nested inside this fragment.
        adapter = ContentAdapter(childFragmentManager)
        var jobLevel = UIContactList.NONE
        if (args != null) {
            useType = args.getInt(EXTRA_CONTACT_USE_TYPE, USE_TYPE_NORMAL)
            title = args.getString(EXTRA_CONTACT_TITLE)
            // The rows were already saved as unselected above, so clearing the list only empties
            // it for reuse. It is then refilled with rows loaded by the ids in
            // EXTRA_SELECTED_USERS. For ids [5, 9] where 9 has no row, only 5 is flagged and
            // saved.
            if (useType == USE_TYPE_CHOOSE_MULT) {
                selectedList
                    .apply { clear() }
                    .also {
                        val selected = args.getLongArray(EXTRA_SELECTED_USERS)
                        selected?.let {
                            for (item in selected) {
                                val user = contactDao.load(item)
                                if (user != null) {
                                    user.selected = true
                                    selectedList.add(user)
                                }
                            }
                        }
                    }
                    .also {
                        contactDao.updateInTx(it)
                    }
            }
            // Stays NONE when no arguments are given.
            jobLevel = args.getInt(EXTRA_JOB_LEVEL, UIContactList.NONE)
        }
        // Each page is told which kind of list to show by a type number from 1 to 4 under this
        // key.
        val personListArgs = Bundle().apply {
            putInt("com.obnevio.erp.EXTRA_TYPE", 1)
        }
        val centerListArgs = Bundle().apply {
            putInt("com.obnevio.erp.EXTRA_TYPE", 2)
        }
        val departmentListArgs = Bundle().apply {
            putInt("com.obnevio.erp.EXTRA_TYPE", 3)
        }
        val recentListArgs = Bundle().apply {
            putInt("com.obnevio.erp.EXTRA_TYPE", 4)
        }
        // Normal gives person, center and department tabs. Single puts recent before those three.
        // Every other value, multi and USE_TYPE_CHOOSE included, gives recent, person and
        // department with no center tab.
        if (useType == USE_TYPE_NORMAL) {
            contentInfos = arrayOf(
                    ContentInfo(R.string.titlePerson, UIContactList(), personListArgs),
                    ContentInfo(R.string.titleCenter, UIContactList(), centerListArgs),
                    ContentInfo(R.string.titleDepartment, UIContactList(), departmentListArgs))
        } else if (useType == USE_TYPE_CHOOSE_SINGLE) {
            contentInfos = arrayOf(
                    ContentInfo(R.string.titleRecent, UIContactList(), recentListArgs),
                    ContentInfo(R.string.titlePerson, UIContactList(), personListArgs),
                    ContentInfo(R.string.titleCenter, UIContactList(), centerListArgs),
                    ContentInfo(R.string.titleDepartment, UIContactList(), departmentListArgs))
        } else {
            contentInfos = arrayOf(
                    ContentInfo(R.string.titleRecent, UIContactList(), recentListArgs),
                    ContentInfo(R.string.titlePerson, UIContactList(), personListArgs),
                    ContentInfo(R.string.titleDepartment, UIContactList(), departmentListArgs))
        }
        // Done after the branches so every page in any mode gets the same use type and job level.
        contentInfos.forEach {
            it.args.putInt(EXTRA_CONTACT_USE_TYPE, useType)
            it.args.putInt(EXTRA_JOB_LEVEL, jobLevel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.vpContent).adapter = adapter
        // In other modes these views keep whatever visibility the layout gives them.
        if (useType == USE_TYPE_CHOOSE_MULT) {
            requireView().findViewById<TextView>(R.id.tvSelectedCount).visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.fabSubmit).visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener {
                returnSelected()
            }
        }
        // Called directly with null so the label shows a count before any event arrives.
        updateSelectedCount(null)
    }

    /**
     * Gathers rows with Selected true and Type 1, clears their flags, stamps lastSelectedTime, and
     * saves them in one transaction. Their ids go into a LongArray in query order, so 3 flagged
     * rows give an array of size 3 under EXTRA_CONTACT_ID. The result is returned with RESULT_OK.
     */
    private fun returnSelected() {
        contactDao.queryBuilder().run {
            where(UserContactDao.Properties.Selected.eq(true))
            where(UserContactDao.Properties.Type.eq(1))
            list()
        }.apply {
            val ls = LongArray(this.size)
            for (i in 0 until ls.size) {
                val contact = get(i)
                contact.selected = false
                ls[i] = contact.id
                contact.lastSelectedTime = System.currentTimeMillis()
            }
            Log.d(TAG, String.format(Locale.CHINESE, "Selected[%d]", ls.size))
            contactDao.updateInTx(this)
            val i = Intent().apply {
                putExtra(EXTRA_CONTACT_ID, ls)
            }
            // With no attached activity, no result is set and nothing finishes.
            activity?.setResult(Activity.RESULT_OK, i)
            activity?.finish()
        }
    }

    /**
     * Runs on the main thread whenever an UpdateSelectedEvent reaches this subscriber. requireView
     * throws if the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectedCount(@Suppress("UNUSED_PARAMETER") event: UpdateSelectedEvent?) {
        contactDao.queryBuilder().run {
            where(UserContactDao.Properties.Selected.eq(true), UserContactDao.Properties.Type.eq("1"))
            // The Long count is formatted into the selectedCount string.
            count()
        }.apply {
            requireView().findViewById<TextView>(R.id.tvSelectedCount).text = getString(R.string.selectedCount, this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetches only when the contact table has no rows, so later starts with stored data skip
        // the network update.
        if (contactDao.queryBuilder().count() <= 0) {
            loadContactData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search).apply {
            // The toolbar's themed context styles the SearchView like the toolbar, and the
            // fragment context is the fallback.
            val themedContext = (activity as? AppCompatActivity)?.supportActionBar?.themedContext ?: context
            val searchView = SearchView(themedContext!!)
            actionView = searchView
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            setIcon(R.drawable.icon_menu_search)
        }
        menu.add(0, R.integer.actionUpdateContact, 0, R.string.actionUpdateContact)
        menu.add(0, R.integer.action_update_contact_force, 0, R.string.action_update_contact_force)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            // Consumed here with no further action; the item expands its collapsible SearchView.
            R.integer.actionSearch -> true
            R.integer.actionUpdateContact -> {
                loadContactData()
                true
            }
            R.integer.action_update_contact_force -> {
                // Every stored contact is deleted before reloading, so selection flags and
                // lastSelectedTime values are lost as well.
                DBHelper.instance.contactDao.deleteAll()
                loadContactData()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadContactData() {
        // The prompt stays up until the background update returns, and then hidePrompt runs on the
        // UI thread.
        showPrompt(PromptModel(getString(R.string.contactUpdating), 0))
        doAsync {
            ContactHelper.updateContact()
            uiThread {
                hidePrompt()
            }
        }
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun getToolbarId(): Int {
        return com.yx.common.R.id.toolbar
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    /**
     * Serves the prebuilt fragments in contentInfos and reattaches their argument bundles each
     * time a page is requested.
     */
    private inner class ContentAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val info = contentInfos[position]
            info.content.arguments = info.args
            return info.content
        }

        override fun getCount(): Int {
            return contentInfos.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getString(contentInfos[position].title)
        }

    }

    /**
     * Holds a page's title string resource, its fragment instance and its argument bundle.
     */
    private class ContentInfo(var title: Int, internal var content: UIContactList, internal var args: Bundle)

    class UpdateContactEvent

    class UpdateSelectedEvent

    companion object {
        private const val TAG = "UIContact"

        /**
         * USE_TYPE_CHOOSE has no branch of its own in onCreate and is handled like multi.
         */
        val USE_TYPE_CHOOSE = 0x01
        val USE_TYPE_CHOOSE_MULT = 0x02
        val USE_TYPE_CHOOSE_SINGLE = 0x03
        val USE_TYPE_NORMAL = 0x00

        val EXTRA_CONTACT_USE_TYPE = "com.obnevio.EXTRA_CONTACT_USE_TYPE"
        /**
         * Key for the LongArray of contact ids in the result intent.
         */
        val EXTRA_CONTACT_ID = "com.obnevio.EXTRA_CONTACT_INFO"
        val EXTRA_CONTACT_TITLE = "com.obnevio.EXTRA_CONTACT_TITLE"
        val EXTRA_JOB_LEVEL = "com.yx.EXTRA_USE_JOB_LEVEL"
        val EXTRA_SELECTED_USERS = "com.yx.EXTRA_SELECTED_USERS"

        val EXTRA_REQUEST_CODE = 5599

        @Suppress("SpellCheckingInspection")
        private const val OP_UPDATE_CONTACT = "GetCommunicationDetailByTime"
    }
}
