/*
 * Shows a searchable contact list and opens a detail screen for a tapped row; which query runs
 * depends on a type read from the fragment arguments. Loading is lazy: onViewCreated and
 * setUserVisibleHint both lead to onLoadLazy, which runs only while the view exists and the page
 * is visible, and searches only while the adapter is still empty. Keyword changes arrive through
 * the default EventBus, which is registered only while the view exists. Every search path ends in
 * updateUI, which fills the shared adapter.
 */
package com.obnevio.erp.ui.contact.normal

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.chenjie.ProgressRecyclerViewFragment
import com.obnevio.erp.ui.contact.ContactListAdapter
import com.obnevio.erp.ui.contact.ContactViewModel
import com.obnevio.erp.ui.contact.UserContact
import com.obnevio.erp.ui.contact.event.OnKeywordChangeEvent
import com.obnevio.erp.v2.utils.IntentHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class UIContactList : ProgressRecyclerViewFragment(),ContactListAdapter.ContactListAdapterListener,ISupportRecyclerViewAdapter.OnItemClickListener {

    companion object {
        const val TYPE_USER = 0X11
        const val TYPE_ROLE = 0X22
        const val TYPE_CIRCLE = 0X33

        const val KEY_CONTACT_TYPE = "key_contact_type"


    }

    protected val adapter: ContactListAdapter by lazy { ContactListAdapter(this) }

    /**
     * Selects which ViewModel search onSearch runs. onCreate sets it from the arguments and falls
     * back to TYPE_USER when the key is absent.
     */
    protected var type:Int = TYPE_USER

    val viewModel:ContactViewModel by lazy { ViewModelProviders.of(this).get(ContactViewModel::class.java) }

    /**
     * True only between onViewCreated and onDestroyView, so a visibility change that comes before
     * the view exists cannot touch recyclerView.
     */
    private var isViewLoaded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with an arguments bundle, because arguments!! throws when
        // it is null.
        type = arguments!!.getInt(KEY_CONTACT_TYPE,TYPE_USER)
        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewLoaded = true
        EventBus.getDefault().register(this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        // Covers a page that is already visible when its view is built, since setUserVisibleHint
        // may have fired earlier while isViewLoaded was still false.
        if(userVisibleHint){
            onLoadLazy()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isViewLoaded&&isVisibleToUser){
            onLoadLazy()
        }
    }

    /**
     * On the first visit the adapter is empty, so it shows progress and searches with an empty
     * keyword. On later visits it only redraws the rows already loaded.
     */
    protected open fun onLoadLazy(){
        if(adapter.itemCount==0){
            showProgress()
            onSearch("")
        }else{
            adapter.notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewLoaded = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnKeywordChangeEvent(event:OnKeywordChangeEvent){
        // The event reaches every registered list, but only a list that is resumed and visible
        // runs the search.
        if(isResumed&&userVisibleHint) {
            onSearch(event.keyword)
        }
    }

    private fun onSearch(keyword:String){
        // A type that matches none of the three constants runs no search.
        when(type){
            TYPE_USER ->{
                searchUser(keyword)
            }

            TYPE_ROLE ->{
                searchRole(keyword)
            }

            TYPE_CIRCLE ->{
                searchCircle(keyword)
            }
        }
    }

    private fun searchUser(keyword:String){
        viewModel.searchUserAll(keyword).observe(this, Observer(this::updateUI))
    }

    private fun searchRole(keyword:String){
        viewModel.searchRole(keyword).observe(this,Observer(this::updateUI))
    }

    private fun searchCircle(keyword:String){
        viewModel.searchCircle(keyword).observe(this,Observer(this::updateUI))
    }

    /**
     * Hides the progress indicator on every emission, but keeps the current rows when the list is
     * null.
     */
    protected fun updateUI(list: List<UserContact>?){
        hideProgress()
        if(list!=null){
            adapter.replaceAll(list)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        // Routes by the row's type string: "0002" opens UIRoleInfo, "0001" opens UICircleInfo, an
        // empty type opens the user profile, and any other value does nothing.
        when(item.type){
            "0002"->{
                val roleName = item.roleName
                // Maps the role name to one of UIRoleInfo's role constants. A name outside the
                // three listed falls back to NORMAL, which makes UIRoleInfo load members by the
                // row's id instead of by role type.
                val intent =when(roleName){
                    "圈长" ->UIRoleInfo.intentOf(this,UIRoleInfo.MASTER,item)
                    "主持人" ->UIRoleInfo.intentOf(this,UIRoleInfo.HOST,item)
                    "秘书" ->UIRoleInfo.intentOf(this,UIRoleInfo.SECRETARY,item)
                    else->UIRoleInfo.intentOf(this,UIRoleInfo.NORMAL,item)
                }
                startActivityForResult(intent,0)
            }

            "0001"->{
                startActivityForResult(UICircleInfo.intentOf(this,item),0)
            }

            ""->{
                IntentHelper.showUserInfo(this,item.userId)
            }
        }
    }


}
