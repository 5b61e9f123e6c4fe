/*
 * Shows gym equipment as a two-column grid, built on RecyclerViewFragment, which supplies models,
 * mPageIndex, mPageSize and the loading and paging calls. doRequest fetches one page through
 * GymApi.onSearchGymEquipment on a background thread. Back on the UI thread, it parses the Rows
 * array into GymModel items and updates models, the list given to the adapter. GymHolder binds
 * each item and opens UIGymDetail on tap, and the options menu opens UIMineGym.
 */
package com.obnevio.erp.ui.gym

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class UIGym : RecyclerViewFragment<GymModel>() {
        override fun doRequest(callback: () -> Unit) {
                doAsync {
                        val res = GymApi.onSearchGymEquipment(pageIndex = mPageIndex, pageSize = mPageSize)
                        uiThread {
                                // A result that arrives after the fragment's view is gone is
                                // dropped, and callback is not called for it.
                                if (view != null) {
                                        // Loading is hidden before the result code is checked, so
                                        // it ends on success and on error alike.
                                        hideLoading()
                                        if (res.code == 0) {
                                                try {
                                                        // JSONObject(res.data) throws an org.json
                                                        // JSONException when data is not a JSON object, and
                                                        // the catch below reports it through requestError.
                                                        val msgStr = JSONObject(res.data).optString("Rows")
                                                        val array = JSON.parseArray(msgStr, GymModel::class.java)
                                                        // Page 1 replaces the list, as on a refresh; later
                                                        // pages are appended to it.
                                                        if (mPageIndex == 1) {
                                                                models.clear()
                                                        }
                                                        if (array.isNotEmpty()) models.addAll(array)
                                                        notifyDataSetChanged()
                                                        // With pageSize 10, a page of 7 rows sets no more,
                                                        // while a full page of 10 leaves paging on. If a
                                                        // following page then comes back empty, that one
                                                        // sets no more.
                                                        setNoMore(if (array.size == mPageSize) false else true)
                                                } catch (e: JSONException) {
                                                        requestError(e.message ?: e.localizedMessage)
                                                }
                                        } else {
                                                requestError(res.msg)
                                        }
                                        // callback runs after success, a server error or a JSON
                                        // error, but only while the view exists.
                                        callback()
                                }
                        }
                }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
            // The adapter is given models, the list that doRequest clears and fills before
            // notifyDataSetChanged.
            setAdapter(object : AbsRecyclerViewAdapter<GymModel>(models) {
                        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<GymModel> {
                                return GymHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gym, parent, false))
                        }
                }, GridLayoutManager(context, 2))
        }


        class GymHolder(view: View) : AbsViewHolder<GymModel>(view) {

                override fun onBindView(model: GymModel) {
                    itemView.findViewById<TextView>(R.id.tvGymEquipmentName).text = model.name
                        // Only the first file of fileSub is shown. With no files, the launcher
                        // icon is set directly, so a reused holder does not keep the previous
                        // item's image.
                        if(model.fileSub.isNotEmpty()){
                                val imgJson = model.fileSub[0]
                                // The image address is formed from the file's name alone.
                                val photoV2 = "http://images.example/${imgJson.name}"
                                ImageLoaderUtil.loadImage(photoV2, itemView.findViewById<ImageView>(R.id.ivGymEquipmentImage), R.mipmap.ic_launcher, R.mipmap.ic_launcher)

                        }else{
                            itemView.findViewById<ImageView>(R.id.ivGymEquipmentImage).setImageResource(R.mipmap.ic_launcher)
                        }

                        // The listener is set again on every bind, so it carries the id and name
                        // of the item now shown.
                        itemView.setOnClickListener {
                                val bundle = Bundle()
                                bundle.putInt(UIGymDetail.EXTRA_ID,model.id)
                                bundle.putString(UIGymDetail.EXTRA_DATE,"")
                                val intent = IntentHelper.startFragment(
                                        itemView.context,
                                        bundle,
                                        UIGymDetail::class.java.name,
                                        model.name
                                )
                                itemView.context.startActivity(intent)
                        }
                }
        }

        override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
                // Item id 2 is the one onOptionsItemSelected matches; menu!! throws if the menu is
                // null.
                MenuItemCompat.setShowAsAction(menu!!.add(0, 2, 0, "person").setIcon(R.drawable.icon_tab_me_selected_24dp), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        }

        override fun onOptionsItemSelected(item: MenuItem?): Boolean {
                return when (item!!.itemId) {
                        2 -> {
                                // UIMineGym opens with an empty Bundle; any other item goes to the
                                // superclass.
                                startActivity(IntentHelper.startFragment(context,Bundle(),UIMineGym::class.java.name,"我的预约"))
                                true
                        }
                        else -> super.onOptionsItemSelected(item)
                }
        }
}
