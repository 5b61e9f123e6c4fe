/*
 * Loads a meeting summary for the id stored under "KEY_ID" in the fragment arguments, parses it
 * into a SummaryModel and binds it to two RecyclerViews. The network call runs on a background
 * thread, and the result is stored in mSummaryModel before initViews is posted to the UI thread.
 * When hasComplete is 0, the second list shows choice questions and a save button is shown.
 * Otherwise that list shows read-only percentages. Radio clicks write answers straight into the
 * stored model, and saveSummary later sends those answers and reloads on success.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.SummaryModel

import java.util.HashMap

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragMeetingSummary : Fragment() {

    /**
     * Last successfully loaded model, null until the first load succeeds. The adapters hold this
     * same instance, so answers picked in Adapter1 change it in place, and saveSummary reads them
     * from here.
     */
    private var mSummaryModel: SummaryModel? = null

    override fun onStart() {
        super.onStart()
        // Runs on every start, and each successful load replaces the model with a freshly parsed
        // one, so selections that were not saved are dropped.
        loadSummary()
    }

    /**
     * Picks the second list's adapter from hasComplete. A value of 0 gives Adapter1 and a visible
     * button, and any other value gives Adapter2 and hides the button.
     */
    fun initViews(model: SummaryModel) {

        requireView().findViewById<RecyclerView>(R.id.rcv_meeting_summary_item_0)?.apply {
            adapter = Adapter0(model)
        }

        if (model.hasComplete == 0) {
            requireView().findViewById<RecyclerView>(R.id.rcv_meeting_summary_item_1)?.apply {
                adapter = Adapter1(model)
            }

            requireView().findViewById<AppCompatButton>(R.id.btn_create)?.apply { visibility = View.VISIBLE }
            requireView().findViewById<AppCompatButton>(R.id.btn_create)?.apply {
                setOnClickListener {
                    saveSummary()
                }
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_meeting_summary_item_1)?.apply {
                adapter = Adapter2(model)
            }
            requireView().findViewById<AppCompatButton>(R.id.btn_create)?.apply { visibility = View.GONE }
        }
    }

    private fun saveSummary() {
        mSummaryModel?.apply {
            val input = HashMap<String, Any?>()
            input["ExamID"] = this.examID
            input["PaperId"] = this.paperId

            val jA = JSONArray()
            this.listQuestions.forEach {
                val jObj = JSONObject()
                jObj.put("QuestionId", it.questionId)
                // Each question's answers go out as an array built from its userAnswer list. The
                // outer ListQuestions container is a fastjson array.
                jObj.put("UserAnswer", org.json.JSONArray(it.userAnswer))
                jA.add(jObj)
            }
            input["ListQuestions"] = jA

            this@FragMeetingSummary.doAsync {
                val res = CircleHttpUtil.saveMeetingSummary(input)
                uiThread {
                    if (res.code == 0) {
                        context?.toast("保存成功")
                        // Reloads after a successful save so the lists and the button reflect the
                        // server's new state.
                        loadSummary()
                    } else {
                        context?.toast(res.msg)
                    }
                }
            }
        } ?: context?.toast("获取会议失败")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.fragment_circle_meeting_summary, container, false)
    }

    fun loadSummary() {
        // Throws if the fragment has no arguments. getInt gives 0 when the key is absent.
        val activityId = arguments!!.getInt("KEY_ID")
        doAsync {
            val res = CircleHttpUtil.loadMeetingSummary(activityId)
            // A non-zero code is ignored, and the views and stored model stay as they were.
            if (res.code == 0) {
                val mSummaryModel = JSON.parseObject(res.data, SummaryModel::class.java)
                this@FragMeetingSummary.mSummaryModel = mSummaryModel
                uiThread {
                    initViews(mSummaryModel)
                }
            }
        }
    }

    inner class Adapter0(val model: SummaryModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_meeting_summary_0, parent, false)
            return ViewHolder0(view)
        }

        /**
         * One row per MeetingData entry, or no rows when extendProperty is null.
         */
        override fun getItemCount(): Int = model.extendProperty?.MeetingData?.size ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder0).bindData(model)
        }

        inner class ViewHolder0(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData(model_: SummaryModel) {
                model_.extendProperty?.apply {
                    // The row is looked up by the holder's adapterPosition, not by the position
                    // passed to onBindViewHolder.
                    val data = this.MeetingData[adapterPosition]
                    itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv1).text = data.name
                    itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv2).text = data.value
                }
            }
        }
    }

    inner class Adapter1(val model: SummaryModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_meeting_summary_1, parent, false)
            return ViewHolder1(view)
        }

        override fun getItemCount(): Int = model.listQuestions.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder1).bindData(model)
        }

        inner class ViewHolder1(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData(model_: SummaryModel) {
                model_.listQuestions[adapterPosition].apply {
                    itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item1_tv1).text =
                            this.titleModel.content
                    // Holders are recycled, so the old options are cleared first. Without this,
                    // buttons from a previously bound question would pile up in the group.
                    itemView.findViewById<RadioGroup>(R.id.tv_summary_item1_rg1).removeAllViews()
                    itemView.findViewById<RadioGroup>(R.id.tv_summary_item1_rg1).clearCheck()

                    // Only types "0001" and "0004" get option buttons. Any other type shows just
                    // the title with an empty group.
                    when (this.questionType) {
                        "0001", "0004" -> {
                            this.optionList.forEach { temp ->
                                val item = AppCompatRadioButton(context)
                                item.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                                item.setPadding(0, 20, 40, 20)
                                item.text = temp.content
                                item.setOnClickListener {
                                    // Replacing the whole list keeps at most one answer per
                                    // question. An option with a null key is stored as an empty
                                    // string.
                                    this.userAnswer.clear()
                                    this.userAnswer.add(temp.optionKey ?: "")
                                }
                                itemView.findViewById<RadioGroup>(R.id.tv_summary_item1_rg1)
                                        .addView(item)
                                // Restores the saved choice from the model. For example, if
                                // userAnswer holds one key, only the button whose optionKey equals
                                // it starts checked.
                                item.isChecked = this.userAnswer.contains(temp.optionKey)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class Adapter2(val model: SummaryModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_circle_meeting_summary_0, parent, false)
            return ViewHolder2(view)
        }

        // One leading row for the overall result, then one row per question
        override fun getItemCount(): Int = model.listQuestions.size + 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder2).bindData(model)
        }

        inner class ViewHolder2(tempView: View) : RecyclerView.ViewHolder(tempView) {
            fun bindData(model_: SummaryModel) {
                // If extendProperty is null, no row is bound, including the question rows that
                // never read it.
                model_.extendProperty?.apply {
                    // Row 0 shows the first TotalPercent entry, and row n shows question n-1. With
                    // 3 questions there are 4 rows, and row 2 shows listQuestions[1].
                    if (adapterPosition == 0) {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv1).text =
                                this.TotalPercent[0].name
                        itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv2).text =
                                String.format("%s %%", this.TotalPercent[0].value)
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv1).text =
                                model_.listQuestions[adapterPosition - 1].titleModel.remark
                        // %.2f rounds to two decimals. A Percent of 66.666 displays as "66.67 %".
                        itemView.findViewById<AppCompatTextView>(R.id.tv_summary_item0_tv2).text =
                                String.format("%.2f %%", model_.listQuestions[adapterPosition - 1].Percent)
                    }
                }
            }
        }
    }
}
