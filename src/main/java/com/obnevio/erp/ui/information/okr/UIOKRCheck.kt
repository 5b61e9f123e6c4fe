/*
 * Shows one OKR entry for review and posts the edited result back to the server. onCreate parses
 * the entry from the fragment arguments, and onViewCreated fills the text fields and the
 * per-strategy list from it. Text watchers copy every edit straight into the shared `entity`,
 * including edits in the rows of the list adapter, which holds that same instance. save then
 * serialises `entity` into a JSON request, sends it off the main thread and reports the outcome
 * with a toast. `entity` must be parsed before the view is built, because onViewCreated and save
 * both dereference it with `!!`.
 */
package com.obnevio.erp.ui.information.okr

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.myviews.ExtendedEditText
import com.obnevio.erp.ui.information.okr.model.OKREntity
import com.obnevio.erp.ui.information.okr.model.SubModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIOKRCheck  : Fragment() {

    companion object {
        /**
         * Argument key under which the caller supplies the entry as a JSON string.
         */
        val KEY_DATA = "KEY_DATA"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The entry is parsed with fastjson here, before onViewCreated runs, so `entity` is set by
        // the time the fields and the adapter read it.
        entity = JSON.parseObject(arguments!!.getString(KEY_DATA), OKREntity::class.java)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View? {
        return inflater.inflate(R.layout.ui_okr_check,container,false)
    }
    /**
     * The single mutable model for this screen: the watchers below write into it and save reads
     * from it.
     */
    var entity : OKREntity? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_guanjianzhibiao).text = entity?.keyIndex
        requireView().findViewById<TextView>(R.id.tv_lianghuamubiao).text = entity?.quantification
        // Each field gets its text before its watcher is attached, so filling the field does not
        // trigger a write back through the new watcher.
        requireView().findViewById<ExtendedEditText>(R.id.et_point).setText(entity?.viewScoring)
        requireView().findViewById<ExtendedEditText>(R.id.et_improvement_plan).setText(entity?.improvementPlan)
        requireView().findViewById<ExtendedEditText>(R.id.et_analysis).setText(entity?.analysis)

        // Any watcher already on this field is removed first, so only the watcher added below
        // updates `viewScoring`.
        requireView().findViewById<ExtendedEditText>(R.id.et_point).clearTextChangedListeners()
        requireView().findViewById<ExtendedEditText>(R.id.et_point).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The field's whole current text replaces `viewScoring` on every change, so
                // `entity` always matches what is on screen when save is called.
                entity?.viewScoring = p0?.toString()!!
            }

        })



        requireView().findViewById<ExtendedEditText>(R.id.et_improvement_plan).clearTextChangedListeners()
        requireView().findViewById<ExtendedEditText>(R.id.et_improvement_plan).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                entity?.improvementPlan = p0?.toString()!!
            }

        })


        requireView().findViewById<ExtendedEditText>(R.id.et_analysis).clearTextChangedListeners()
        requireView().findViewById<ExtendedEditText>(R.id.et_analysis).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                entity?.analysis = p0?.toString()!!
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rcv_celue).layoutManager = LinearLayoutManager(context)
        // The adapter gets the same `entity` instance, so scores typed into rows change the
        // SubModel objects that save later iterates.
        requireView().findViewById<RecyclerView>(R.id.rcv_celue).adapter = ListAdapter(entity!!)
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            save()
        }

    }

    /**
     * Shows one row per element of `data.sub`, and the adapter position indexes that list
     * directly.
     */
    inner class ListAdapter(val data : OKREntity) : RecyclerView.Adapter<ItemView>() {
        override fun getItemCount(): Int {
            return data.sub.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
            return ItemView(LayoutInflater.from(parent.context).inflate(R.layout.item_okr_point,parent,false))
        }

        override fun onBindViewHolder(holder: ItemView, position: Int) {
            holder.bindData(data.sub[position])
        }

    }

    inner class ItemView(view : View?) : RecyclerView.ViewHolder(view!!) {
        fun bindData(sub : SubModel){
            // The row's label combines the strategy and key-result text, followed by a prompt for
            // the completion score entered in `tv_point`.
            itemView.findViewById<TextView>(R.id.tv_celue).text = String.format("策略: %s\nKR关键结果: %s\nKR完成情况: ",sub.strategy,sub.keyResults)
            // Holders are recycled, so a watcher from an earlier bind is cleared before this row's
            // text is set and its SubModel gets its own.
            itemView.findViewById<ExtendedEditText>(R.id.tv_point).clearTextChangedListeners()
            itemView.findViewById<ExtendedEditText>(R.id.tv_point).setText(sub.scoringValue)
            itemView.findViewById<ExtendedEditText>(R.id.tv_point).addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Writes into the SubModel bound to this row, which is the same object held in
                    // `entity.sub`.
                    sub.scoringValue = p0?.toString()
                }

            })
        }
    }

    /**
     * Builds the update request from `entity`. `detail` is an array holding one object with the
     * entry's own fields. `strategySub` holds one object per element of `entity.sub`, each using
     * `strategyId` as its `id` and the entry's `weekNumber`. For example, an entry with three
     * strategies sends one detail object and three strategySub objects. Both arrays are wrapped
     * with `type` and `id`, then put under `Data` with `OpType` set to update.
     */
    fun save(){
        val report = HashMap<String, Any>()
        val reports = JSONArray()
        val addsub = JSONArray()
        val detail1 = JSONObject()
        detail1.put("id", entity?.id)
        detail1.put("weekNumber", entity?.weekNumber)
        detail1.put("keyIndex", entity?.keyIndex)
        detail1.put("quantification", entity?.quantification)
        detail1.put("advancedGoal", entity?.advancedGoal)
        detail1.put("actuality", entity?.actuality)
        detail1.put("targetLevel", entity?.targetLevel)
        detail1.put("helps", entity?.helps)
        detail1.put("remarks", entity?.remarks)
        detail1.put("month", entity?.month)
        detail1.put("year", entity?.year)
        detail1.put("analysis", entity?.analysis)
        detail1.put("improvementPlan", entity?.improvementPlan)
        detail1.put("viewScoring", entity?.viewScoring)
        reports.put(detail1)

        for(sub in entity!!.sub){
            val detail2 = JSONObject()
            detail2.put("id", sub.strategyId)
            detail2.put("weekNumber", entity?.weekNumber)
            detail2.put("viewScoring", sub.scoringValue)
            detail2.put("advancedStrategy", sub.advancedStrategy)
            addsub.put(detail2)
        }


        report["type"] = 2
        report["id"] = entity!!.id
        report["detail"] = reports
        report["strategySub"] = addsub
        val params = HashMap<String, Any>()
        params["Data"] = JSONObject(report)
        params["OpType"] = ViewPagerBase.OP_UPDATE
        // The request runs on a background thread. `code` starts at -1, so an exception leaves it
        // nonzero and the UI takes the failure branch.
        doAsync {
            var code= -1
            var msg: String? = ""
            try {
                val result = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
                // A nonzero result code is passed on unchanged together with the server message,
                // and only 0 counts as success.
                if (result.code != 0) {
                    code = result.code
                    msg = result.msg
                }
                else{
                    code = 0
                }
            } catch (ex: Exception) {
                // Falls back to the exception's toString when it has no message.
                msg = if (ex.message == null) ex.toString() else ex.message
            }
            uiThread {
                when(code){
                    0 -> {
                        // The `context?.let` guard skips the toast if the fragment is no longer
                        // attached when the response arrives.
                        context?.let { ctx -> Toast.makeText(ctx,"检视完成",Toast.LENGTH_SHORT).show() }
                        // The host activity is finished 1500 ms later, after the success toast has
                        // appeared.
                        Handler().postDelayed({  activity?.finish() },1500)
                    }
                    else -> {
                        context?.let { ctx -> Toast.makeText(ctx,"检视失败",Toast.LENGTH_SHORT).show() }
                    }
                }
            }
        }
    }
}
