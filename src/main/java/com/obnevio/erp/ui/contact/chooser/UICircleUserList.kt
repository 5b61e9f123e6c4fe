/*
 * Lists the members of one circle inside the chooser and lets the whole circle be marked at once.
 * intentOf passes the circle id, and the list is loaded for it through ContactViewModel. Whether
 * the whole circle is marked lives in the shared UIChooserCircleContact.circles set. Marking or
 * unmarking the circle, or unchecking a member of a marked circle, posts OnUpdateListEvent(51) or
 * OnChooseEvent so other lists stay in step.
 */
package com.obnevio.erp.ui.contact.chooser

import android.content.Intent
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obnevio.erp.ui.contact.ContactViewModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnChooseEvent
import com.obnevio.erp.ui.contact.event.OnUpdateListEvent
import com.obnevio.erp.v2.utils.IntentHelper
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class UICircleUserList : UIUserList() {

    companion object {

        internal const val KEY_CIRCLE_ID = "key_circle_id"

        fun intentOf(fragment: Fragment, contact: UserContact): Intent {
            // The caller's arguments, such as the select type, are copied after the circle id, so
            // this screen keeps the chooser mode; the circle name becomes the title.
            val bundle = bundleOf(KEY_CIRCLE_ID to contact.circleId)
            bundle.putAll(fragment.arguments)
            return IntentHelper.startFragment(fragment, bundle, UICircleUserList::class.java.name, contact.circleName)
        }

    }

    private val circleId: String by lazy {
        // Falls back to "0" when the key is missing or holds null.
        arguments!!.getString(KEY_CIRCLE_ID, "0") ?: "0"
    }

    override fun getData(callback: (List<UserContact>?) -> Unit) {
        ViewModelProviders.of(this).get(ContactViewModel::class.java)
            .loadCircleUserList(circleId = circleId)
            .observe(this, Observer {
                // Each emission, including null, is handed to the callback.
                callback.invoke(it)
            })
    }

    override fun isChecked(): Boolean {
        // The header checkbox is checked exactly when this circle's id is in the shared set.
        return UIChooserCircleContact.circles.contains(circleId)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        super.onCheckedChanged(buttonView, isChecked)
        // Unchecking drops the circle mark and asks type 51 lists to redraw; checking adds the
        // mark. Either way, all members are then posted and rows redrawn.
        if (!isChecked) {
            UIChooserCircleContact.circles.remove(circleId)
            EventBus.getDefault().post(OnUpdateListEvent(51))
        } else {
            UIChooserCircleContact.circles.add(circleId)
        }
        EventBus.getDefault().post(OnChooseEvent(adapter.getDataSource(), isChecked))
        adapter.notifyDataSetChanged()
    }

    override fun onChecked(position: Int, isChecked: Boolean) {
        val item = adapter.getItem(position)
        // Unchecking one member of a fully marked circle clears the circle mark, refreshes the
        // menu so the header unchecks, and redraws type 51 lists; the member's own change is
        // posted in every case.
        if (!isChecked && UIChooserCircleContact.circles.contains(circleId)) {
            UIChooserCircleContact.circles.remove(circleId)
            activity?.invalidateOptionsMenu()
            EventBus.getDefault().post(OnUpdateListEvent(51))
        }
        EventBus.getDefault().post(OnChooseEvent(arrayListOf(item), isChecked))
    }

}
