/*
 * Lists the users who belong to one role and opens a user's profile when a row is tapped. intentOf
 * packs a role constant and the contact's id into the arguments, and onCreate reads them back.
 * onViewCreated then starts a single load. getData picks the ViewModel query from those two values
 * and passes each emitted list to the callback from doSearch, which hides progress and fills the
 * adapter.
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

class UIRoleInfo : ProgressRecyclerViewFragment(),ContactListAdapter.ContactListAdapterListener,ISupportRecyclerViewAdapter.OnItemClickListener {

    companion object {

        const val KEY_ROLE_ID = "key_role_id"
        const val KEY_ROLE_TYPE = "key_role_type"
        const val MASTER = 0X1
        const val HOST = 0X2
        const val SECRETARY = 0X3
        const val NORMAL = -0X1

        fun intentOf(fragment: Fragment,roleType:Int,contact: UserContact):Intent{
            val bundle = bundleOf(KEY_ROLE_TYPE to roleType,
                    KEY_ROLE_ID to contact.id)
            // The calling fragment's arguments are merged after the two role keys, so a caller
            // argument stored under the same key replaces them.
            bundle.putAll(fragment.arguments)
            return IntentHelper.startFragment(fragment, bundle, UIRoleInfo::class.java.name, contact.roleName)
        }
    }

    private val adapter:ContactListAdapter by lazy { ContactListAdapter(this) }
    /**
     * Read only when roleType is NORMAL; it is 0 when the key is missing.
     */
    private var roleId:Int = 0
    private var roleType = NORMAL


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roleId = arguments!!.getInt(KEY_ROLE_ID,0)
        // Falls back to NORMAL when the key is missing, which sends getData down the role-id path.
        roleType = arguments!!.getInt(KEY_ROLE_TYPE,NORMAL)
        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        // Loads once each time the view is created; this screen has no keyword search.
        doSearch()
    }

    private fun doSearch(){
        showProgress()
        getData {
            hideProgress()
            if(it!=null){
                adapter.replaceAll(it)
            }
        }
    }

    private fun getData(callback:(List<UserContact>?)->Unit){
        val viewModel = ViewModelProviders.of(this).get(ContactViewModel::class.java)
        // Each named role loads by a fixed numeric type: MASTER uses 1, HOST 2 and SECRETARY 3.
        // NORMAL loads by roleId instead. Any other value issues no query.
        if(roleType!=NORMAL){
            when(roleType){
                HOST ->{
                    viewModel.loadRoleUserListByType(2).observe(this, Observer { callback.invoke(it) })
                }
                MASTER ->{
                    viewModel.loadRoleUserListByType(1).observe(this, Observer { callback.invoke(it) })
                }

                SECRETARY ->{
                    viewModel.loadRoleUserListByType(3).observe(this, Observer { callback.invoke(it) })
                }
            }
        }else{
            viewModel.loadRoleUserList(roleId).observe(this, Observer { callback.invoke(it) })
        }
    }

    /**
     * Every row opens the user profile for its userId, whatever the row's type.
     */
    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        IntentHelper.showUserInfo(this,item.userId)
    }

}
