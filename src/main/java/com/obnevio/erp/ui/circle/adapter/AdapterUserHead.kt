/*
 * Shows a row of user avatars, one per entry in userList. Each avatar draws the user's head
 * picture or, when there is none but a name exists, an orange circle with the first character of
 * the name. Tapping an avatar posts a MenuSelectEvent on the default EventBus that carries the
 * user's id under KEY_CODE.
 */
package com.obnevio.erp.ui.circle.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.menu.FragMe
import com.obnevio.erp.utils.ImageLoaderUtil
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class AdapterUserHead(val mContext: Context, val userList: ArrayList<UserSubModel>) : RecyclerView.Adapter<AdapterUserHead.UserHeadViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHeadViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_user_head, parent, false)
        return UserHeadViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserHeadViewHolder, position: Int) {
        val user = userList[position]
        holder.bindData(user)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class UserHeadViewHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

        fun bindData(model: UserSubModel) {
            // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is not tied to an
            // adapter position; binding then stops, and the previous listener and image stay.
            if (adapterPosition == -1) {
                return
            }
            itemView.setOnClickListener {
                EventBus.getDefault().post(UICircleMain.MenuSelectEvent(FragMe::class.java.name, 1, bundleOf("KEY_CODE" to model.userId)))
            }
            // Example: an empty headPic with userName "Xy" shows the orange circle with "X"; the
            // !! cannot meet null here because isEmpty already returned false for the name.
            if (TextUtils.isEmpty(model.headPic) && !TextUtils.isEmpty(model.userName)) {
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_orange_circle, itemView.findViewById(R.id.image))
                val textView = itemView.findViewById<TextView>(R.id.text)
                textView.text = model.userName!![0].toString()
                textView.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(model.headPic)) {
                ImageLoaderUtil.loadCircleImage(model.headPic, itemView.findViewById(R.id.image), R.drawable.icon_user_head_default_round)
                itemView.findViewById<TextView>(R.id.text).visibility = View.GONE
            } else {
                // With neither picture nor name, an empty path is passed along with the default
                // round head drawable. The initial text is hidden in this case and in the picture
                // case, so a recycled row shows no stale letter.
                ImageLoaderUtil.loadCircleImage("", itemView.findViewById(R.id.image), R.drawable.icon_user_head_default_round)
                itemView.findViewById<TextView>(R.id.text).visibility = View.GONE
            }
        }
    }

}
