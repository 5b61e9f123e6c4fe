/*
 * Shows one row per MyInfoModel with the user's sex, phone number and the names in its sub list.
 * The names go to a FlowLayoutAdapter laid out in a two-column staggered grid. Tapping the code
 * area opens ContentActivity, hosting UIMyQRCode, with the contact id that DBHelper returns for
 * the model's userId. Rows are filled through bindView, while the WorkSpaceModel overrides from
 * BaseItemHolder are left empty.
 */
package com.obnevio.erp.ui.circle.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.FlowLayoutAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.MyInfoModel
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.me.UIMyQRCode
import com.obnevio.erp.v2.ui.ContentActivity

class AdapterMyInfo(val fragment: Fragment, val dataList: ArrayList<MyInfoModel>, val callback: () -> Unit)
    : RecyclerView.Adapter<BaseItemHolder>(){

    class MyInfoHolder(view: View) : BaseItemHolder(view){

        fun bindView(model: MyInfoModel){
            itemView.findViewById<LinearLayoutCompat>(R.id.llMyInfoCode).setOnClickListener {
                // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a
                // non-empty userId.
                if(!TextUtils.isEmpty(model.userId)){
                    val intent = Intent(itemView.context, ContentActivity::class.java)
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIMyQRCode::class.java.name)
                    val bundle = Bundle()
                    // The contact id comes from the local user record, not from the model itself.
                    bundle.putLong(UIContact.EXTRA_CONTACT_ID, DBHelper.instance().getUserInfo(model.userId!!).id)
                    intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
                    itemView.context.startActivity(intent)
                }
            }
            // Null fields show as empty text so a recycled row does not keep an old value.
            itemView.findViewById<AppCompatTextView>(R.id.tvMyInfoSex).text = model.sex ?: ""
            itemView.findViewById<AppCompatTextView>(R.id.tvMyInfoPhone).text = model.phoneNum ?: ""
            val list = ArrayList<String>()
            // A null sub gives an empty list. A null proName is still added, as an empty entry.
            model.sub?.forEach {
                list.add(it.proName ?: "")
            }
            // A new adapter and layout manager are set on each bind, so the list reflects this
            // model's names.
            itemView.findViewById<RecyclerView>(R.id.rvMyInfoCircle).adapter = FlowLayoutAdapter(list)
            itemView.findViewById<RecyclerView>(R.id.rvMyInfoCircle).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }

        /**
         * The three overrides below do nothing, and getToolBar returns null, so this row has no
         * toolbar.
         */
        override fun initToolBar(model: WorkSpaceModel) {
        }

        override fun getToolBar(): Toolbar? {
            return null
        }

        override fun bindData(model: WorkSpaceModel?) {
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        // onCreateViewHolder only makes MyInfoHolder, so the check passes for every holder it
        // creates.
        if(holder is MyInfoHolder)
            holder.bindView(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // Inflates with the parent's context, unlike AdapterMissionInRole, which uses the
        // fragment's.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_info, parent, false)
        return MyInfoHolder(view)
    }
}
