/*
 * Shows a list of capacity scores in a RecyclerView, one row per CapacityModel. Each row looks up
 * the target user's name and avatar by targetId and shows a score. The type passed to the adapter
 * goes to every holder and decides how that score is shown. A tap on a row sends the holder's
 * position to the onClick callback.
 */
package com.obnevio.erp.ui.circle.meeting.capacity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.utils.ImageLoaderUtil

class CapacityAdapter(private val type: Int, private val models: List<CapacityModel>, private val onClick: (position: Int) -> Unit) : RecyclerView.Adapter<CapacityAdapter.CapacityHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CapacityHolder {
        return CapacityHolder(type, LayoutInflater.from(parent.context).inflate(R.layout.item_capacity_view, parent, false))
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: CapacityHolder, position: Int) {
        holder.bindView(models[position])
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has since moved reports its new index.
            onClick.invoke(holder.adapterPosition)
        }
    }

    class CapacityHolder(private val type:Int,view: View):RecyclerView.ViewHolder(view){

        /**
         * Only the score view is kept on the holder; the name and avatar views are looked up again
         * on every bind.
         */
        val score: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_score)
        fun bindView(model: CapacityModel) {
            // The user record is read from the DBHelper singleton on each bind, on the calling
            // thread.
            val user = DBHelper.instance().getUserInfo(model.targetId)
            itemView.findViewById<AppCompatTextView>(R.id.tv_username).text = user.cName
            // The avatar URL is headPic appended to a fixed base, with the default round head
            // shown as the placeholder.
            ImageLoaderUtil.loadCircleImage("http://images.example/${user.headPic}",itemView.findViewById<AppCompatImageView>(R.id.iv_user_avatar),R.drawable.icon_user_head_default_round)
            // type 2 shows the score as an ability-versus-salary rating instead of a number
            val scoreText = if (type == 2){
                // Only scores -2 to 2 have a label; any other value, such as 3, shows an empty
                // string.
                when(model.score){
                    -1->"低于工资"
                    -2->"远低于工资"
                    0 ->"与工资匹配"
                    1 ->"高于工资"
                    2->"能力远高于工资"
                    else ->""
                }
            }else{
                // Any other type shows the raw integer, so a score of 7 appears as "7".
                model.score.toString()
            }
            score.text = scoreText
        }

    }
}
