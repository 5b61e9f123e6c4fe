/*
 * Lets the user pick one circle, then lists that circle's users for searching and checking. The
 * circle picker opens from a button, or by itself on start while no circle is set. Its result is
 * stored in params_circle_model and passed to onCircleSelected, which labels the button and calls
 * loadUsers with the circle code. Confirming copies the checked users into selectedUserList before
 * dismissCustom, and cancelling just dismisses. Search text goes to querySearch, or to noneSearch
 * when it is empty.
 */
package com.obnevio.erp.ui.circle.action

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.dia.BaseAddNewFrag

class DialogSelectUser :BaseAddNewFrag()  {

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_yes)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_no)
    }

    override fun selectCircle() {
        showSelectCircle()
    }

    private fun showSelectCircle(){
        // Single-choice picker over all circles. The success callback ignores an empty selection,
        // so params_circle_model keeps its old value and no users are reloaded.
        val dia = DialogSelectCircle().apply {
            selectType = DialogSelectCircle.SELECT_TYPE_ALL
            searchType = DialogSelectCircle.SEARCH_TYPE_ALL
            type = DialogSelectCircle.TYPE_SINGLE
            successListener = object :OnRequestSuccessListener{
                override fun success() {
                    if (selected.isEmpty()){
                        return
                    }
                    // Stored before the callback so that onStart stops reopening the picker.
                    params_circle_model = selected[0]
                    onCircleSelected(params_circle_model!!)
                }
            }
        }
        // Shown on childFragmentManager, which is where onStart looks for an already open
        // DialogSelectCircle.
        dia.show(childFragmentManager,null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )= inflater.inflate(R.layout.fragment_circle_select_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            selectCircle()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_user).apply {

            adapter = AdapterSelectUser()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_no).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_yes).setOnClickListener {
            // Clearing first means repeated confirms replace the list rather than adding duplicate
            // users.
            selectedUserList.clear()
            selectedUserList.addAll(userList.filter { it.isSelected })
            dismissCustom()
        }

        requireView().findViewById<SearchView>(R.id.tv_search).apply {
            isSubmitButtonEnabled = true
            queryHint = "请输入关键字"
        }

        requireView().findViewById<SearchView>(R.id.tv_search).setOnCloseListener {
            noneSearch()
            // Returning false keeps the SearchView's default close behaviour of clearing and
            // collapsing the field.
            false
        }

        requireView().findViewById<SearchView>(R.id.tv_search).setOnQueryTextListener( object :
            SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                if (TextUtils.isEmpty(query)){
                    noneSearch()
                } else{
                    querySearch(query)
                }
                // Returning true marks the submit as handled, so the SearchView launches no search
                // of its own.
                return true
            }

            // Filters on every keystroke. Deleting all the text restores the unfiltered list
            // through noneSearch.
            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText)){
                    noneSearch()
                } else{
                    querySearch(newText)
                }
                return true
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Ask for a circle first when none has been chosen yet
        if (params_circle_model==null && childFragmentManager.fragments.none { it is DialogSelectCircle }){
            // This runs on every start, so the picker reopens until a circle has been chosen,
            // unless one is already showing.
            showSelectCircle()
        }
    }

    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? {
        // Returns the adapter set in onViewCreated. requireView means it can only be called while
        // the view exists.
        return requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser
    }

    override fun onCircleSelected(circleModel: CircleModel) {
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
        loadUsers(circleModel.code)
    }

    /**
     * Always passes validation, whatever has been selected.
     */
    override fun checkParams(): Boolean {
        return true
    }

    /**
     * Holds only the users that were checked at the most recent confirm.
     */
    val selectedUserList = arrayListOf<UserSubModel>()
}
