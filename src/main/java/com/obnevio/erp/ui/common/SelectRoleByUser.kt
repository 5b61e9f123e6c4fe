/*
 * Lists the roles held by one user, each with the circle it belongs to, and hands the tapped role
 * back to the calling activity. onViewCreated wires the adapter callback and calls fetch, which
 * observes the repository's role list and, on success, refills the shared models list in place
 * before notifying the adapter; failures show a toast. A tap puts that role as JSON under
 * KEY_REQUEST_RESULT, sets RESULT_OK and finishes the activity.
 */
package com.obnevio.erp.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.repository.CircleRepository
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import org.jetbrains.annotations.Nullable

class SelectRoleByUser : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Uses the KEY_USER_ID argument when present, otherwise the current user's code; the arguments
     * bundle itself must be set, or the first access in fetch throws.
     */
    private val userId by lazy { arguments!!.getString(KEY_USER_ID) ?: UserInfo.current(context).userCode }
    private val models = mutableListOf<CircleOrRole>()
    /**
     * Created together with the fragment around models, so refilling models in place is what the
     * adapter displays.
     */
    private val adapter = Adapter(models)

    companion object {
        const val KEY_USER_ID = "key_user_id"
        const val KEY_REQUEST_RESULT = "key_request_result"
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, @Nullable container: ViewGroup?, @Nullable savedInstanceState: Bundle?): View? {
        recyclerView = RecyclerView(requireContext())
        recyclerView.setBackgroundColor(Color.parseColor("#eeeeee"))
        recyclerView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, the adapter's callback does nothing.
        adapter.onItemSelected = { pos: Int -> onItemSelected(pos) }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        fetch()
    }

    private fun onItemSelected(position: Int) {
        val model = models[position]
        val intent = Intent()
        intent.putExtra(KEY_REQUEST_RESULT, JSON.toJSONString(model))
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun fetch() {
        CircleRepository.getRoleListByUserId(userId).observe(this, Observer {
            if (it != null && it.isSuccess) {
                models.clear()
                models.addAll(it.data.orEmpty())
                adapter.notifyDataSetChanged()
            } else {
                // Skipped when the fragment has no context; a null message falls back to a fixed
                // error text.
                context?.let { ct -> Toast.makeText(ct, it?.message ?: "请求出错", Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private class Adapter(private val models: List<CircleOrRole>) : RecyclerView.Adapter<Holder>() {
        var onItemSelected: (Int) -> Unit = {}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_role_by_user, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bindView(models[position])
            // The listener is replaced on every bind, so it carries the position of the latest
            // bind; notifyDataSetChanged after a refill rebinds every row.
            holder.itemView.setOnClickListener { onItemSelected(position) }
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(model: CircleOrRole) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_role_name).text = model.proName
            // The circle name is shown after a fixed label prefix.
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_name).text = String.format("所属圈子：%s", model.pName)
        }
    }

}
