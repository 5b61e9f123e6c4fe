/*
 * Fragment listing the members of one circle, identified by a circle code passed in its arguments
 * by intentOf, which also uses the circle name as the screen title. After the view is created it
 * shows a progress indicator, loads the list through ContactViewModel.loadCircleInfo and fills the
 * adapter when data arrives. Tapping a row routes on the item's type string: an empty type opens
 * user info, "0001" opens another UICircleInfo for that item and "0002" opens UIRoleInfo, while
 * any other type does nothing.
 */
package com.obnevio.erp.ui.contact.normal

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.chenjie.ProgressRecyclerViewFragment
import com.obnevio.erp.ui.contact.ContactListAdapter
import com.obnevio.erp.ui.contact.ContactViewModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

class UICircleInfo : ProgressRecyclerViewFragment(), ContactListAdapter.ContactListAdapterListener, ISupportRecyclerViewAdapter.OnItemClickListener {
      companion object {
            const val KEY_CIRCLE_CODE = "key_circle_code"

            fun intentOf(fragment: Fragment, contact: UserContact): Intent {
                  return IntentHelper.startFragment(fragment, bundleOf(
                        KEY_CIRCLE_CODE to contact.circleId
                  ), UICircleInfo::class.java.name, contact.circleName)
            }
      }

      private val adapter by lazy { ContactListAdapter(this) }

      private var circleCode = "0"

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The !! throws when the fragment is created without arguments; a missing or null code
            // falls back to "0".
            circleCode = arguments!!.getString(KEY_CIRCLE_CODE, "0") ?: "0"
            adapter.setOnItemClickListener(this)
      }

      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            doSearch()
      }

      private fun doSearch() {
            showProgress()
            // The view model is scoped to this fragment, and hideProgress runs on every emission,
            // null included.
            ViewModelProviders.of(this).get(ContactViewModel::class.java).loadCircleInfo(circleCode).observe(this, Observer {
                  hideProgress()
                  if (it != null) {
                        // A null result keeps whatever list the adapter already shows.
                        adapter.replaceAll(it)
                  }
            })
      }

      override fun onItemClick(view: View, position: Int) {
            val item = adapter.getItem(position)
            when (item.type) {
                  "" -> IntentHelper.showUserInfo(this, item.userId)
                  "0001" -> {
                        // Both branches use request code 0, so a returned result cannot tell which
                        // screen it came from.
                        startActivityForResult(UICircleInfo.intentOf(this, item), 0)
                  }
                  "0002" -> {
                        startActivityForResult(UIRoleInfo.intentOf(this, UIRoleInfo.NORMAL, item), 0)
                  }
            }
      }

}
