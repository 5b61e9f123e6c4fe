/*
 * A bottom sheet that edits two search criteria, a user id and a content text, and keeps them in
 * companion-object fields so they outlive each dialog instance. onViewCreated restores the views
 * from those fields, and each text edit writes back into them. The user button opens a chooser
 * through ContentActivity, and onActivityResult stores the picked user and relabels the button.
 * The clear button resets only the user. Search calls the listener's search() with no arguments,
 * so the criteria exist only in the shared fields.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.information.design.base.listener.SearchListener
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.ui.ContentActivity

class DialogSearch: BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_tieba_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty id means no user is chosen; otherwise the label shows the name looked up in the
        // local database.
        if (!TextUtils.isEmpty(params_user)) {
            val user = DBHelper.instance().getUserInfo(params_user)
            val btnUser = requireView().findViewById<Button>(R.id.btn_user)
            btnUser.text = String.format("发帖人：%s", user.cName)
        }
        if (!TextUtils.isEmpty(params_content)) {
            // Restoring the text before the watcher is attached means this setText does not write
            // back into params_content.
            requireView().findViewById<EditText>(R.id.et_content).setText(params_content)
        }
        requireView().findViewById<Button>(R.id.btn_user).setOnClickListener {
            gotoUIContact()
        }
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change copies the whole text, so emptying the box leaves params_content as
                // an empty string.
                params_content = s.toString()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // Resets only the user criterion and its label; the typed content is kept.
        requireView().findViewById<Button>(R.id.btn_clear).setOnClickListener {
            params_user = ""
            val btnUser = requireView().findViewById<Button>(R.id.btn_user)
            btnUser.text = "发帖人"
        }

        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            searchListener?.search()
        }
    }

    private fun gotoUIContact() {
        val intent = Intent(context, ContentActivity::class.java)
        // ContentActivity receives the fragment class name and an argument bundle that puts
        // UIContact in choose mode.
        intent.putExtra(
            "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME",
            UIContact::class.java.name
        )
        val arg = Bundle()
        arg.putInt(
            UIContact.EXTRA_CONTACT_USE_TYPE,
            UIContact.USE_TYPE_CHOOSE
        )
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", arg)
        // The result returns to onActivityResult, matched by REQUEST_CODE (1100).
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // Only the first chosen id is used, and an empty array leaves the current criteria
                // unchanged.
                val id: LongArray = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)!!
                if (id.isNotEmpty()){
                    val user = DBHelper.getInstance().getUserInfo(id[0])
                    val btnUser = requireView().findViewById<Button>(R.id.btn_user)
                    btnUser.text = String.format("发帖人：%s", user.cName)
                    // Stores the user's userId string from the database record, not the raw long
                    // id from the result.
                    params_user = user.userId
                }
            }
        }
    }

    /**
     * While this is null, tapping search does nothing.
     */
    private var searchListener: SearchListener? = null

    fun setListener(listener: SearchListener) {
        this.searchListener = listener
    }

    companion object {
        private var REQUEST_CODE = 1100

        fun getREQUEST_CODE(): Int {
            return REQUEST_CODE
        }

        // Search criteria shared across dialog instances
        var params_user: String = ""
        /**
         * Both fields use an empty string to mean unset, which is how onViewCreated tests them.
         */
        var params_content: String = ""
    }
}
