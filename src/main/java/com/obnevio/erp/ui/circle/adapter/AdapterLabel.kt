/*
 * Shows a workspace's labels as a list of "#label" rows and lets the user remove one by tapping
 * it. The adapter reads mModel.labSub directly and edits that same list after a confirmed delete,
 * so the shown rows and the model stay in step. Each tap opens a confirm dialog. On confirm, the
 * delete request runs off the main thread, and its result comes back on the UI thread to either
 * remove the row or show the server's message.
 */
package com.obnevio.erp.ui.circle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.LabSubModel
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.utils.AlertDialogUtils

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class AdapterLabel(val mContext: Context, val mModel: WorkSpaceModel) :
    RecyclerView.Adapter<AdapterLabel.LabelViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_circle_label, parent, false)
        return LabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        // The !! holds here because getItemCount returns 0 when labSub is null, so no bind happens
        // in that case.
        holder.bindData(mModel.labSub!![position])
    }

    override fun getItemCount(): Int {
        return mModel.labSub?.size ?: 0
    }

    inner class LabelViewHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
        fun bindData(model: LabSubModel) {
            if (adapterPosition == RecyclerView.NO_POSITION) return//当传递过来的位置为-1的时候直接返回
           val view = itemView.findViewById<AppCompatTextView>(R.id.tv_label)
            view.text = String.format("#%s", model.label)
            itemView.setOnClickListener {
                AlertDialogUtils.showConfirmDialog(
                    mContext,
                    String.format("确定移除标签 %s ?", model.label),
                    {
                        doAsync {
                            val res = CircleHttpUtil.deleteLabel(model.sId,model.id)
                            uiThread {
                                if(res.code==0){
                                  // The index is looked up by the label object when the reply
                                  // arrives, not taken from the tapped position, because rows may
                                  // have moved while the request ran.
                                  val indext=  mModel.labSub!!.indexOf(model)
                                    mModel.labSub!!.removeAt(indext)
                                    notifyItemRemoved(indext)
                                }else{
                                  val toast=   Toast.makeText(mContext,res.msg,Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }, {})
            }
        }
    }
}
