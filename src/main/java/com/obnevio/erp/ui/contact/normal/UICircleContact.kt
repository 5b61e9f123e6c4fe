/*
 * Contact screen fragment with a toolbar, a tab strip and a view pager whose pages come from
 * getTabItemModels; by default there are two UIContactList tabs that differ only in their
 * key_contact_type argument. A search action in the options menu broadcasts every text change and
 * submission on the default EventBus as OnKeywordChangeEvent, so the pages, not this fragment,
 * react to the keyword. Subclasses can override getTabItemModels to supply other tabs. The
 * toolbar's up button finishes the whole host activity.
 */
package com.obnevio.erp.ui.contact.normal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.CommonViewPagerAdapter
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.ui.contact.event.OnKeywordChangeEvent
import com.obnevio.erp.v2.ui.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

open class UICircleContact : BaseFragment(), SearchView.OnQueryTextListener {
      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are
            // never invoked, so the search action would not appear.
            setHasOptionsMenu(true)
      }

      override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View? {
            return inflater.inflate(R.layout.ui_circle_contact, container, false)
      }

      override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            val activity = activity
            // The toolbar becomes the action bar only inside an AppCompatActivity; in any other
            // host the title and up arrow are not set.
            if (activity != null && activity is AppCompatActivity) {
                  activity.setSupportActionBar(requireView().findViewById(R.id.toolbar) as Toolbar)
                  val actionBar = activity.supportActionBar
                  if (actionBar != null) {
                        actionBar.setTitle(getString(R.string.contact))
                        actionBar.setDisplayHomeAsUpEnabled(true)
                  }
            }
      }

      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The child fragment manager nests the tab pages inside this fragment's lifecycle, and
            // the adapter must be set before setupWithViewPager so the tabs are built from its
            // pages.
            requireView().findViewById<ViewPager>(R.id.vpContent).adapter = CommonViewPagerAdapter(
                  childFragmentManager, requireContext(), getTabItemModels()
            )
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                  .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpContent))
      }

      /**
       * Overridable hook in which each model gives a tab title, the fragment class name to show
       * and that page's argument bundle.
       */
      protected open fun getTabItemModels(): List<TabItemModel> {
            val list = arrayListOf<TabItemModel>()
            list.add(TabItemModel("员工", UIContactList::class.java.name, bundleOf(
                  "key_contact_type" to 0x11
            )))
            list.add(TabItemModel("圈子", UIContactList::class.java.name, bundleOf(
                  "key_contact_type" to 0x33
            )))
            return list
      }

      override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
            menu?.run {
                  // The integer resource id serves as the item id so onPrepareOptionsMenu can look
                  // the same item up again.
                  val actionSearch = add(0, R.integer.actionSearch, 0, R.string.action_search)
                  // The action bar's themed context makes the SearchView match the toolbar theme,
                  // falling back to the fragment's context when there is no action bar.
                  val themedActivity = if (activity is AppCompatActivity) (activity as AppCompatActivity).supportActionBar?.themedContext ?: requireContext() else requireContext()
                  actionSearch.actionView = SearchView(themedActivity)
                  actionSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                  actionSearch.setIcon(R.drawable.icon_menu_search)
            }
      }

      override fun onPrepareOptionsMenu(menu: Menu?) {
            super.onPrepareOptionsMenu(menu)
            // The safe cast yields null when the item is missing or its action view is not a
            // SearchView, and then nothing is configured.
            val searchView = (menu?.findItem(R.integer.actionSearch)?.actionView) as? SearchView
            searchView?.run {
                  queryHint = "输入搜索内容"
                  // Because the menu is prepared again on each invalidation, the field is
                  // re-expanded and the listener re-attached every time.
                  isIconified = false
                  setOnQueryTextListener(this@UICircleContact)
            }
      }

      override fun onQueryTextChange(newText: String?): Boolean {
            // A null query is sent as an empty string so subscribers always get a non-null
            // keyword; returning true marks the change as handled.
            EventBus.getDefault().post(OnKeywordChangeEvent(newText ?: ""))
            return true
      }

      override fun onQueryTextSubmit(query: String?): Boolean {
            // Submitting posts the same keyword already sent by the last text change, so
            // subscribers see it twice.
            EventBus.getDefault().post(OnKeywordChangeEvent(query ?: ""))
            return true
      }

      override fun onOptionsItemSelected(item: MenuItem?): Boolean {
            when (item?.itemId) {
                  android.R.id.home -> {
                        // Up navigation closes the host activity instead of popping a back stack.
                        activity?.finish()
                        return true
                  }
            }
            return super.onOptionsItemSelected(item)
      }

}
