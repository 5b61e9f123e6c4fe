/*
 * Shows a dialog that lists evaluation records, one row per EvaCheckedModel in checkList, each row
 * giving a creator name and a scorer name. Callers must fill checkList before the view is created,
 * because onViewCreated hands that list object to the adapter. The "no" button dismisses the
 * dialog directly, while "yes" first goes through a confirm dialog before dismissCustom runs.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.EvaCheckedModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.AlertDialogUtils

class DialogEvaCheck : BaseActionFrag(){
    /**
     * Read only once, in onViewCreated. Assigning a new list afterwards leaves the adapter on the
     * old one, and changes to the same list only show after the adapter is notified.
     */
    var checkList = arrayListOf<EvaCheckedModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_eva_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.btn_no).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_yes).setOnClickListener {
            // Only the first callback acts, calling dismissCustom. The second callback is an empty
            // lambda.
            AlertDialogUtils.showConfirmDialog(
                context!!,
                getString(R.string.text_circle_label_103),
                {
                    dismissCustom()
                },
                {})
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = MyAdapter(checkList)
        requireView().findViewById<RecyclerView>(R.id.rcv_user).layoutManager = LinearLayoutManager(context)

    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    inner class MyAdapter(val dataList: ArrayList<EvaCheckedModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_eva_check, parent, false)
            return MyHolder(view)
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder only ever creates MyHolder.
            val myHolder = holder as MyHolder
            val bean = dataList[position]
            myHolder.bindData(bean)
        }

        inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData(model: EvaCheckedModel) {
                // The creator name fills the %s of a fixed sentence. The scorer name goes into the
                // second text view unchanged.
                itemView.findViewById<AppCompatTextView>(R.id.tv_text1).text =
                    String.format("%s 未对以下人员打分", model.createUserName)
                itemView.findViewById<AppCompatTextView>(R.id.tv_text2).text = model.acceptScorerName
            }
        }

    }
}
