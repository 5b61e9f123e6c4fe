/*
 * Shows one survey as a scrollable list of questions, lets the user answer them when editing is
 * allowed, and submits the answers through the OA web service. The survey identity and the display
 * mode arrive as fragment arguments; from them, onCreate derives whether answering is possible,
 * and the question list is fetched in onStart unless it was restored from saved state. Three
 * question kinds share questionList: type 1 single choice in a RadioGroup, type 3 multiple choice
 * with CheckBoxes, and type 2 free text edited on a separate screen. Each view holder writes
 * choices straight into the shared QuestionModel objects, and saveResult later reads them back to
 * validate required questions and build the answer rows.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.questionnaire.model.ListModel
import com.obnevio.erp.ui.information.questionnaire.model.QuestionModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class UIQuestionnaireDetail : AbsKotlinFragment() {

    /**
     * KEY_MODEL carries the survey as a ListModel JSON string and KEY_MODE an int; CODE_QUESTION
     * is the request code that ties a free-text answer screen to onActivityResult.
     */
    companion object {
        val TAG: String = UIQuestionnaireDetail::class.java.name
        val OP_GET_QUESTION: String = "SearchOA_Survey"
        val OP_SAVE_RESULT: String = "SaveOA_Survey"

        val KEY_MODEL = "KEY_MODEL"
        val KEY_MODE = "KEY_MODE"
        val CODE_QUESTION = 589
    }

    private var mEnable = false
    private var mMode = 0
    /**
     * Holds the models bound to every row; view holders write answers into these objects, so it is
     * the single source for saving and for saved state.
     */
    private val questionList = ArrayList<QuestionModel>()
    private var tempData = ListModel()

    /**
     * Index of the free-text question whose answer screen is open; it is saved across recreation
     * so the returned answer lands on the right row.
     */
    var currentPosition = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Missing arguments make this throw; mode defaults to 0, which leaves answering disabled.
        mMode = arguments!!.getInt(KEY_MODE, 0)
        tempData = JSON.parseObject(arguments!!.getString(KEY_MODEL, "{}"), ListModel::class.java)
        // error() throws IllegalStateException, so a model without a usable id stops the fragment
        // during creation.
        if (tempData.id == 0) {
            error("error id!\nid can not be 0!")
        }
        // Answers can only be edited in mode 1 for a survey not yet submitted
        mEnable = (mMode == 1 && tempData.isSubmit == 0)
        // Restored questions keep any unsaved answers; because the list is then non-empty, onStart
        // skips reloading and onViewCreated attaches the adapter right away.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition", -1)
            questionList.addAll(JSON.parseArray(savedInstanceState.getString("questionList", "[]"), QuestionModel::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentPosition", currentPosition)
        // The whole list, answers included, is stored as JSON so in-progress choices survive
        // recreation.
        outState.putString("questionList", JSON.toJSONString(questionList))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // Pull-to-refresh is turned off; the layout's indicator is only used as a loading spinner.
        srl.isEnabled = false
        if (questionList.isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.list).adapter = ListAdapter()
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading happens only while the list is empty, so a failed load is retried on the next
        // start and a restored list is never overwritten.
        if (questionList.isEmpty()) {
            loadQuestion()
        }
    }

    private fun loadQuestion() {
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        srl.isRefreshing = true
        val params = mutableMapOf<String, Any>()
        // An unsubmitted survey is requested with type 2 and its id alone; a submitted one uses
        // type 3 and also sends dId and the current user's code.
        if (tempData.isSubmit == 0) {
            params["type"] = 2
            params["id"] = tempData.id
        } else {
            params["type"] = 3
            params["id"] = tempData.id
            params["dId"] = tempData.dId
            params["userId"] = UserInfo.current(context).userCode
        }
        val request = RequestUtil.createRequestParams2(OP_GET_QUESTION, params)
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                srl.isRefreshing = false
                // The reply's "Rows" field holds the question array; a fresh adapter is set so the
                // list rebinds from the replaced data.
                questionList.clear()
                val json = JSONObject(response).getString("Rows")
                questionList.addAll(JSON.parseArray(json, QuestionModel::class.java))
                val list = requireView().findViewById<RecyclerView>(R.id.list)
                list.adapter = ListAdapter()
            }

            // On failure only the spinner stops; the list stays empty and nothing is shown to the
            // user.
            override fun onError(code: Int, msg: String) {
                val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                srl.isRefreshing = false
            }
        })
    }

    private fun saveResult() {
        // Validation stops at the first required question without an answer, shows a toast with
        // its 1-based number and text, and returns before anything is sent.
        val requiredQuestion = questionList.filter { it.isRequired }
        requiredQuestion.forEach {
            when (it.type) {
                1 -> {
                    if (TextUtils.isEmpty(it.answer)) {
                        context?.let { context ->
                            val msg = String.format("第%d题:%s 必须回答", questionList.indexOf(it) + 1, it.question)
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                }
                2 -> {
                    if (TextUtils.isEmpty(it.answer)) {
                        context?.let { context ->
                            val msg = String.format("第%d题:%s 必须回答", questionList.indexOf(it) + 1, it.question)
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                }
                3 -> {
                    // Multiple choice is checked through the options' isChecked flags, not through
                    // the answer string.
                    val answer = it.optionSub.filter { os -> os.isChecked }
                    if (answer.isEmpty()) {
                        context?.let { context ->
                            val msg = String.format("第%d题:%s 必须回答", questionList.indexOf(it) + 1, it.question)
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                }
            }
        }
        // The waiting prompt is created only after validation passes and is dismissed in both
        // callbacks.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("等待", 0))
        val answerList = JSONArray()
        // Each answer becomes one row of qId, answer and score. Single choice yields a row for
        // each option whose text equals the answer; free text yields one row with score 0 when
        // non-empty; multiple choice yields one row per checked option, so two checked options
        // give two rows with the same qId.
        questionList.forEach {
            when (it.type) {
                1 -> {
                    it.optionSub.filter { os -> os.qOption == it.answer }.forEach { os ->
                        val obj = JSONObject()
                        obj.put("qId", it.id)
                        obj.put("answer", os.qOption)
                        obj.put("score", os.score)
                        answerList.put(obj)
                    }
                }
                2 -> {
                    if (!TextUtils.isEmpty(it.answer)) {
                        val obj = JSONObject()
                        obj.put("qId", it.id)
                        obj.put("answer", it.answer)
                        obj.put("score", 0)
                        answerList.put(obj)
                    }
                }
                3 -> {
                    it.optionSub.filter { os -> os.isChecked }.forEach { os ->
                        val obj = JSONObject()
                        obj.put("qId", it.id)
                        obj.put("answer", os.qOption)
                        obj.put("score", os.score)
                        answerList.put(obj)
                    }
                }
            }
        }
        val params = mutableMapOf<String, Any>()
        params["dId"] = tempData.dId
        // The answer rows are sent as a JSONArray under "detail", keyed by the survey's dId.
        params["submitType"] = 1
        params["detail"] = answerList
        val request = RequestUtil.createRequestParams2(OP_SAVE_RESULT, params)
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                dialog.dismiss()
                // After a successful save, the hosting activity is closed 1500 ms later, once the
                // success toast has been shown.
                Handler().postDelayed({
                    activity?.finish()
                }, 1500)
                context?.let {
                    Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError(code: Int, msg: String) {
                dialog.dismiss()
                context?.let {
                    Toast.makeText(context, "失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is share and is always added; item id 3 is save and is added only when
        // answering is enabled, matching the ids handled in onOptionsItemSelected.
        menu?.add(Menu.NONE, 2, Menu.NONE, "Share")?.setIcon(R.drawable.ic_share_black_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (mEnable) {
            menu?.add(Menu.NONE, 3, Menu.FIRST, "Save")?.setIcon(R.drawable.ic_check_gold_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                share()
                true
            }
            3 -> {
                saveResult()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun share() {
        // The shared text is a plain link built from the survey's id and dId.
        val str = String.format("http://www.survey-host.example/ERPapp/Mqtt/satisfactSurvey.html?Id=%d&DId=%d", tempData.id, tempData.dId)
        ShareCompat.IntentBuilder
                .from(activity as Activity)
                .setText(str)
                .setType("text/plain")
                .startChooser()
    }

    /**
     * Only free-text questions open the answer screen; other types and NO_POSITION return without
     * effect.
     */
    fun answerQuestion(position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val model = questionList[position]
        if (model.type != 2) {
            return
        }
        currentPosition = position
        val bundle = Bundle()
        // The question is passed as JSON to UIQuestionnaireAnswerQuestion, hosted by
        // ContentActivityNew under the given title, and the result returns with CODE_QUESTION.
        bundle.putString("com.obnevio.EXTRA_QUESTION_DATA", JSON.toJSONString(model))
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIQuestionnaireAnswerQuestion::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", "回答")
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        startActivityForResult(intent, CODE_QUESTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CODE_QUESTION -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned text replaces the answer of the question at currentPosition,
                    // and only that row is rebound; a result without the answer extra throws
                    // through the !! operator.
                    val model = questionList[currentPosition]
                    model.answer = data?.getStringExtra("com.obnevio.EXTRA_ANSWER_DATA")!!
                    val list = requireView().findViewById<RecyclerView>(R.id.list)
                    list.adapter?.notifyItemChanged(currentPosition)
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The view type is the question's type, so each row gets the holder matching its kind.
     */
    private inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> ChooseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exam_single_choice_item, parent, false))
                2 -> FixViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exam_fix_item, parent, false))
                3 -> MultipleChooseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.exam_multi_choice_item, parent, false))
                else -> super.createViewHolder(parent, viewType)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding reads the model at the holder's adapter position and casts the holder by
            // that model's type.
            val data = questionList[holder.adapterPosition]
            when (data.type) {
                1 -> (holder as ChooseViewHolder).bindData(data)
                2 -> (holder as FixViewHolder).bindData(data)
                3 -> (holder as MultipleChooseViewHolder).bindData(data)
            }
        }

        override fun getItemCount(): Int = questionList.size

        override fun getItemViewType(position: Int): Int {
            return questionList[position].type
        }
    }

    inner class ChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val container: RadioGroup = itemView.findViewById(R.id.container)

        init {
            // Besides the group, every RadioButton is enabled or disabled individually in
            // bindData.
            container.isEnabled = mEnable
        }

        internal fun bindData(data: QuestionModel) {
            // The hint in parentheses is coloured red. For a required question "Q", src is
            // "Q(必填,单选)" with length 8; the span runs from 8 - 6 = 2 to 8 - 1 = 7, covering the
            // five hint characters and excluding ")". The non-required hint is one character
            // longer, so the span starts at length - 7.
            val src = String.format(Locale.CHINESE, "%s(%s)", data.question, if (data.isRequired) "必填,单选" else "非必填，单选")
            val ss = SpannableString(src)
            ss.setSpan(TextAppearanceSpan(context, R.style.styleTextColorRed), if (data.isRequired) src.length - 6 else src.length - 7, src.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text = ss
            // Buttons are rebuilt on every bind, so a recycled holder never keeps another
            // question's options.
            container.removeAllViews()
            for (i in 0 until data.optionSub.size) {
                val model = data.optionSub[i]
                val rb = RadioButton(itemView.context)
                rb.text = model.qOption
                rb.id = model.id
                rb.isEnabled = mEnable
                // Selection comes from comparing each option text with the stored answer, not from
                // the option's isChecked flag.
                rb.isChecked = model.qOption == data.answer
                // A click stores the option text as the answer, then rebinds this row so the radio
                // states are recomputed from that answer.
                rb.setOnClickListener {
                    data.answer = model.qOption
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemChanged(adapterPosition)
                }
                container.addView(rb, i)
            }
        }

    }

    inner class FixViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvHasAnswer: TextView = itemView.findViewById(R.id.tvHasAnswer)
        private val tvRemark: TextView = itemView.findViewById(R.id.tvRemark)

        init {
            // Taps open the answer screen only when answering is enabled; otherwise the row is
            // read-only.
            if (mEnable) {
                itemView.setOnClickListener {
                    answerQuestion(adapterPosition)
                }
            }
        }

        fun bindData(data: QuestionModel) {
            val src = String.format(Locale.CHINESE, "%s(%s)", data.question, if (data.isRequired) "必填" else "非必填")
            val ss = SpannableString(src)
            // Same red-hint scheme as single choice: "必填" is two characters, so the span starts at
            // length - 3; "非必填" is three, so it starts at length - 4.
            ss.setSpan(TextAppearanceSpan(context, R.style.styleTextColorRed), if (data.isRequired) src.length - 3 else src.length - 4, src.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (mEnable) {
                tvTitle.text = ss
                if (TextUtils.isEmpty(data.answer)) {
                    tvRemark.visibility = View.GONE
                } else {
                    tvRemark.visibility = View.VISIBLE
                    tvRemark.text = data.answer
                }
            } else {
                // In read-only mode the answer area is always shown, with a placeholder text when
                // the answer is empty.
                tvTitle.text = ss
                tvHasAnswer.text = "答案"
                tvRemark.visibility = View.VISIBLE
                tvRemark.text = if (TextUtils.isEmpty(data.answer)) "未填写" else data.answer
            }
        }
    }

    inner class MultipleChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val container: LinearLayout = itemView.findViewById(R.id.container)

        init {
            container.isEnabled = mEnable
        }

        internal fun bindData(data: QuestionModel) {
            val src = String.format(Locale.CHINESE, "%s(%s)", data.question, if (data.isRequired) "必填,多选" else "非必填，多选")
            val ss = SpannableString(src)
            ss.setSpan(TextAppearanceSpan(context, R.style.styleTextColorRed), if (data.isRequired) src.length - 6 else src.length - 7, src.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text = ss
            // The stored answer is a comma-joined list of option texts. Splitting an empty answer
            // gives one empty string, so no option is checked unless its text is empty.
            val arr = data.answer.split(',')
            container.removeAllViews()
            for (i in 0 until data.optionSub.size) {
                val model = data.optionSub[i]
                val rb = CheckBox(itemView.context)
                rb.text = model.qOption
                rb.id = model.id
                rb.isEnabled = mEnable
                // A click updates that option's flag, then rebuilds the answer from every checked
                // option in list order. With options A, B and C and checks on A and C, the answer
                // becomes "A,C".
                rb.setOnClickListener {
                    model.isChecked = rb.isChecked
                    data.answer = data.optionSub.filter { os -> os.isChecked }.joinToString(",") { os -> os.qOption }
                }
                // The check state is set after the listener is attached. setChecked does not fire
                // the click listener, so the options' flags stay as they were.
                rb.isChecked = arr.contains(model.qOption)
                container.addView(rb, i)
            }
        }

    }

}
