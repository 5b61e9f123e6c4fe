/*
 * Fragment that searches circles by the keyword in its arguments and lets the user pick one.
 * doSearch shows a loading prompt, posts the keyword to CirclePlusService.ashx, and on success
 * replaces the shared models list with the parsed Rows and refreshes the adapter. A failed request
 * shows the error as a toast. Tapping a row returns that circle to the hosting activity as a JSON
 * string under extra_data with RESULT_OK and finishes the activity. dismissPrompt lets
 * onDestroyView close a prompt that is still open.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment

class UISearchCircle : BaseFragment() {
    /**
     * The adapter holds this same list instance, so changing its contents and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private val models = mutableListOf<UISelectCircle.CircleModel>()
    private val adapter = Adapter(models)
    /**
     * Set in doSearch, so onDestroyView can close a prompt whose request has not answered yet.
     */
    private var dismissPrompt: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.onClick = { onItemClick(it) }
        view.findViewById<RecyclerView>(R.id.recycleView).run {
            adapter = this@UISearchCircle.adapter
            layoutManager = LinearLayoutManager(this@UISearchCircle.context)
        }

        // Arguments must be set; a missing keyword is searched as an empty string.
        val keyword = arguments!!.getString("keyword")
        doSearch(keyword ?: "")
    }

    private fun onItemClick(position: Int) {
        val data = models[position]
        // A one-element list holding a JSON object with key from code and value from proName; for
        // example, code "A1" with a null proName gives key "A1" and value "".
        val json = ArrayList<String>().apply {
            add(
                JSON.toJSONString(
                    mutableMapOf(
                        "key" to data.code, "value" to (data.proName ?: "")
                    )
                )
            )
        }
        val intent = Intent()
        intent.putStringArrayListExtra("extra_data", json)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun doSearch(keyword: String) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        // Only the latest prompt is kept; a second doSearch call would replace the earlier
        // dismissal.
        dismissPrompt = { dialog.dismiss() }
        OkHttpRequest().api("CirclePlusService.ashx")
            .params(
                "SearchPartentsByKeyWord", mutableMapOf(
                    "keyWord" to keyword
                )
            )
            .onResponse { dialog.dismiss() }
            .onSuccess {
                // A null result, or a body without Rows, leaves the current list unchanged.
                val body = JSON.parseObject(it.result ?: return@onSuccess)
                if (!body.containsKey("Rows")) return@onSuccess
                val rows = JSON.parseArray(body.getString("Rows"), UISelectCircle.CircleModel::class.java)
                // Clearing first means each successful search replaces the earlier results instead
                // of adding to them.
                models.clear()
                models.addAll(rows)
                adapter.notifyDataSetChanged()
            }
            .onFailure { e ->
                context?.let {
                    // The error is shown only while the fragment still has a context.
                    Toast.makeText(it, e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            .build()
    }

    override fun onDestroyView() {
        // Covers a view destroyed before the response arrives; the reference is then cleared.
        dismissPrompt?.invoke()
        dismissPrompt = null
        super.onDestroyView()
    }

    class Adapter(val list: List<UISelectCircle.CircleModel>) :
        RecyclerView.Adapter<Holder>() {
        /**
         * Starts as a no-op until onViewCreated sets it to onItemClick.
         */
        var onClick: (Int) -> Unit = {}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_circle2, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.onBindView(list[position])
            // The listener is set again on every bind and keeps the bound position, which
            // onItemClick uses as an index into models.
            holder.itemView?.setOnClickListener {
                onClick(position)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: AppCompatTextView = itemView.findViewById(R.id.tvCircleName)
        val desc: AppCompatTextView = itemView.findViewById(R.id.tvCircleDesc)

        fun onBindView(data: UISelectCircle.CircleModel) {
            name.text = data.proName ?: ""
            // The description row is hidden when parentsName is null or empty.
            desc.visibility = if (TextUtils.isEmpty(data.parentsName)) View.GONE else View.VISIBLE
            desc.text = data.parentsName ?: ""
        }
    }
}
