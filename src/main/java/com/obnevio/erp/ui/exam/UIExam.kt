/*
 * Shows one exam paper as a list of questions, lets the user answer them within a time limit,
 * keeps the answers in a local store and submits them to the server. The paper arrives as JSON in
 * the fragment arguments. onCreate restores any saved questions for its batch, and onStart asks
 * the server for the questions only when none were restored. Server replies come back through
 * onRequestResult, which dispatches on the request's OpType to load questions, handle the submit
 * result or correct the remaining time. Answer changes reach the shared questions list from the
 * view holder callbacks or from the answer screen's result, and onPause writes that list back to
 * the store.
 */
package com.obnevio.erp.ui.exam

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.dao.QuestionSavedDao
import com.obnevio.erp.model.dao.entity.QuestionSaved
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.exam.Question
import com.obnevio.erp.model.ui.exam.TestPaper
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.v2.utils.NavHelper
import java.net.HttpURLConnection
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIExam : AbsFragment() {

    /**
     * Parsed from the arguments in onCreate; every later use dereferences it with !!, so it must
     * hold a value once onCreate has run.
     */
    private var paper: TestPaper? = null
    private var adapter: Adapter? = null
    /**
     * Single source of truth for the list: adapter positions index straight into it, and the
     * callbacks, saveAnswerInfo and uploadTestResult all read or mutate these same Question
     * objects.
     */
    internal val questions = ArrayList<Question>()
    private var questionSavedDao: QuestionSavedDao? = null
    /**
     * Holds the question being edited in the answer screen so onActivityResult knows which list
     * entry to update; it is reset to null there once a result is handled.
     */
    private var answerQuestion: Question? = null
    /**
     * Milliseconds left. It is first derived from the device clock in onCreate, then recomputed
     * from server time, and each tick lowers it by 1000. answerQuestion refuses to open the editor
     * once it reaches zero.
     */
    private var remainTime = 0L
    /**
     * Exam identifier sent back with the answers; it comes either from the server's ExamID or from
     * the saved rows restored in onCreate.
     */
    private var examId = 0

    // Updates the countdown once per second until the exam time runs out
    private val tickRunnable = object : Runnable {
        override fun run() {
            // When time is up the runnable does not post itself again, so the countdown stops
            // here.
            if (remainTime <= 0) {
                val s = view!!.findViewById<TextView>(R.id.tvPrompt)
                s?.text = "考试结束! 请提交答案"
            } else {
                val s = view!!.findViewById<TextView>(R.id.tvPrompt)
                // Minutes and seconds are computed separately without zero padding; for example
                // 125000 ms gives 125000 / 60000 = 2 and 5000 / 1000 = 5, shown as "2 : 5".
                s?.text = String.format(
                        Locale.CHINESE, "考试剩余: %d : %d",
                        remainTime / 60000, remainTime % 60000 / 1000
                )
                // Decrementing before rescheduling means each display step consumes one second of
                // remainTime.
                remainTime -= 1000
                tick()
            }
        }
    }

    /**
     * Replies for other paths, or requests that carry no OpType parameter, are ignored; the OpType
     * of the originating request, not anything in the response, picks the handler.
     */
    override fun onRequestResult(result: RequestResult) {
        val path = result.requestJob.pathSegs
        val type = result.requestJob.params["OpType"] as String?

        if (path == "SalesWebService.ashx" && type != null) {
            when (type) {
                OP_GET_EXAM_DETAIL -> {
                    parseExamInfo(result)
                }

                OP_SAVE_TEST_RESULT -> {
                    parseSaveResult(result)
                }
                OP_GET_SVR_TIME -> {
                    if (result.resultCode == HttpURLConnection.HTTP_OK) {
                        if (result.response.result.optBoolean("IsSuccess")) {
                            // optBoolean and optLong fall back to false and 0 when the keys are
                            // missing, so a malformed reply leaves remainTime untouched.
                            val timeMillis = result.response.result.optLong("Result") * 1000
                            if (timeMillis > 0) {
                                // Server time arrives in seconds, hence the ×1000. Remaining time
                                // is the paper duration minus elapsed time, never below zero.
                                // Example: begin 10:00, time = 60, server now 10:20 gives
                                // 3,600,000 − 1,200,000 = 2,400,000 ms (40 min).
                                remainTime = Math.max(0L, paper!!.time.toInt() * 60 * 1000.toLong() -
                                        (timeMillis - paper!!.beginTime!!.time))
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Called on every onResume, so remainTime is corrected from server time each time the screen
     * returns, which also covers the seconds not counted while the countdown was stopped.
     */
    private fun getSvrTime() {
        val params = createParams(OP_GET_SVR_TIME, HashMap<String, Any>())
        doRequest(RequestJob("SalesWebService.ashx", params))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application object must be App, because the DAO comes from its daoSession.
        val daoSession = (activity!!.application as App).daoSession
        questionSavedDao = daoSession.questionSavedDao

        // The arguments must carry EXTRA_PAPER_DATA, the JSON form of a TestPaper; a missing
        // bundle fails here on !!.
        paper = JSON.parseObject(arguments!!.getString(EXTRA_PAPER_DATA), TestPaper::class.java)

        // The && pairs bind before the ||, so answers are restored when the paper is being
        // examined and not yet taken, or when both status and hasComplete equal TESTED.
        if (paper!!.status == TestPaper.STATE_EXAMING && paper!!.hasComplete == TestPaper.NOT_TEST
                ||
                paper!!.status == TestPaper.TESTED && paper!!.hasComplete == TestPaper.TESTED) {
            val saveInfos = questionSavedDao!!.queryBuilder()
                    .where(QuestionSavedDao.Properties.PaperId.eq(paper!!.batch)).list()
            // A row whose stored JSON fails to parse is logged and skipped. examId ends up with
            // the value of the last row read.
            for (s in saveInfos) {
                try {
                    questions.add(Question(JSONObject(s.questionInfo)))
                    examId = s.examID!!
                    Log.d(TAG, String.format(Locale.CHINESE, "Saved question[%s][%s]", s.paperId, s.questionInfo))
                } catch (e: JSONException) {
                    Log.e(TAG, e.toString())
                }
            }
            // Provisional value from the device clock using the same formula as the server-time
            // branch above; getSvrTime replaces it once the server replies.
            remainTime = Math.max(0L, paper!!.time.toInt() * 60 * 1000.toLong() -
                    (System.currentTimeMillis() - paper!!.beginTime!!.time))
        }

        // Created here rather than in onViewCreated so the same adapter, and the questions it
        // shows, survive view recreation.
        adapter = Adapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_examing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter

        view.findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener() {
            confirmSubmit()
        }

        // The first branch is empty, so the submit button and the countdown prompt stay visible
        // only while the paper is being examined and hasComplete is not TESTED; in every other
        // state both are hidden.
        if (paper!!.status == TestPaper.STATE_EXAMING && paper!!.hasComplete != TestPaper.TESTED) {
        } else {
            view.findViewById<FloatingActionButton>(R.id.fabSubmit).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvPrompt).visibility = View.GONE
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.setTitle(paper!!.paperName)
    }

    override fun onStart() {
        super.onStart()
        // Questions are only fetched when nothing was restored from the local store. A server load
        // would replace the list in parseExamInfo and drop the restored answers.
        if (questions.size <= 0) {
            loadPaperInfo()
        }
        // Paired with the removeCallbacks in onStop, so the countdown runs only between onStart
        // and onStop.
        tick()
    }

    override fun onResume() {
        super.onResume()
        getSvrTime()
    }

    override fun onPause() {
        // Answers are persisted on every pause, so leaving the screen or being killed afterwards
        // keeps the work done so far.
        saveAnswerInfo()
        super.onPause()
    }

    override fun onStop() {
        // Removes the pending tick so a stopped fragment does not touch its view. remainTime is
        // not decremented while stopped.
        S_HANDLER.removeCallbacks(tickRunnable)
        super.onStop()
    }

    private fun tick() {
        // Posts one delayed run of tickRunnable. Callers that might already have one pending
        // remove it first, as parseExamInfo does.
        if (paper!!.status == TestPaper.STATE_EXAMING || paper!!.hasComplete == TestPaper.TESTED) {
            S_HANDLER.postDelayed(tickRunnable, 1000)
        }
    }

    /**
     * Replaces all rows for this batch: the existing rows are deleted in one transaction, then one
     * row per question is inserted with the question serialized as JSON. An empty questions list
     * therefore clears the batch's rows.
     */
    private fun saveAnswerInfo() {
        Log.d(TAG, "Save answer info")
        val allSavedInfos = ArrayList<QuestionSaved>()
        questions.forEach() {
            val saveInfo = QuestionSaved()
            saveInfo.paperId = paper!!.batch
            saveInfo.questionInfo = it.toJSON().toString()
            saveInfo.examID = examId
            allSavedInfos.add(saveInfo)
        }

        val saveInfos = questionSavedDao!!.queryBuilder()
                .where(QuestionSavedDao.Properties.PaperId.eq(paper!!.batch)).list()
        questionSavedDao!!.deleteInTx(saveInfos)

        questionSavedDao!!.insertOrReplaceInTx(allSavedInfos)
    }

    /**
     * Asks for confirmation before submitting; only the positive button calls uploadTestResult,
     * and dismissing the dialog changes nothing.
     */
    private fun confirmSubmit() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.confirmSubmit)
        builder.setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, p1: Int) {
                uploadTestResult()
            }
        })

        var hasNoAnswerQuestion = false
        for (q in questions) {
            // Stops at the first unanswered question. Refreshing the list then repaints every
            // unanswered row with the red background that bindData applies.
            if (q.answer.length() == 0) {
                hasNoAnswerQuestion = true
                break
            }
        }
        if (hasNoAnswerQuestion) {
            adapter!!.notifyDataSetChanged()
        }

        builder.setMessage(if (hasNoAnswerQuestion) {
            getString(R.string.hasNoAnswerQuestions) + getString(R.string.confirmAnswerPrompt)
        } else {
            getString(R.string.confirmAnswerPrompt)
        })
        builder.show()
    }

    /**
     * The reply is routed through onRequestResult to parseExamInfo, which hides the prompt shown
     * here.
     */
    private fun loadPaperInfo() {
        showPrompt(PromptModel(null, 0))
        val params = HashMap<String, Any?>()
        params["OpType"] = OP_GET_EXAM_DETAIL
        params["SysPinPM"] = "QF"
        params["UserCode"] = userInfo.userCode
        params["PaperId"] = paper!!.paperId
        params["Batch"] = paper!!.batch
        doRequest(RequestJob("SalesWebService.ashx", params))
    }

    /**
     * Every failure path, whether a non-200 code, IsSuccess false or a JSONException from the
     * strict getters, ends in a long prompt with the code or message, and the current questions
     * stay as they were.
     */
    private fun parseExamInfo(result: RequestResult) {
        hidePrompt()
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                val jsonResult = result.response.result
                if (jsonResult.getBoolean("IsSuccess")) {
                    examId = jsonResult.getJSONObject("Result").getInt("ExamID")
                    val jsonQuestions = jsonResult.getJSONObject("Result").getJSONArray("ListQuestions")
                    // A successful reply replaces the whole list, including any answers restored
                    // from the local store.
                    questions.clear()
                    for (i in 0 until jsonQuestions.length()) {
                        questions.add(Question(jsonQuestions.getJSONObject(i)))
                    }

                    // An empty question list is reported with the server's own Message instead of
                    // showing an empty screen.
                    if (questions.size == 0) {
                        showPromptLong(PromptModel(jsonResult.getString("Message"),
                                1))
                    } else {
                        adapter!!.notifyDataSetChanged()
                        // Removing the pending tick before posting a new one keeps a single
                        // countdown chain running.
                        S_HANDLER.removeCallbacks(tickRunnable)
                        tick()
                    }
                } else {
                    showPromptLong(PromptModel(String.format(
                            Locale.CHINESE,
                            "%s[%s]",
                            getString(R.string.requestError), jsonResult.getString("Message")), 1))
                }
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
                showPromptLong(PromptModel(String.format(
                        Locale.CHINESE,
                        "%s[%s]",
                        getString(R.string.requestError), e.message), 1))
            }
        } else {
            showPromptLong(PromptModel(String.format(
                    Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError), result.resultCode), 1))
        }
    }

    /**
     * On success the server message stays up for 2500 ms, then the prompt is hidden and the
     * hosting activity is finished. Failures keep the user on the screen to retry.
     */
    private fun parseSaveResult(result: RequestResult) {
        hidePrompt()
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                val jsonResult = result.response.result
                if (jsonResult.getBoolean("IsSuccess")) {
                    showPrompt(PromptModel(jsonResult.getString("Message"), 2))
                    S_HANDLER.postDelayed(object : Runnable {
                        override fun run() {
                            hidePrompt()
                            activity!!.finish()
                        }
                    }, 2500)
                } else {
                    showPromptLong(PromptModel(String.format(
                            Locale.CHINESE,
                            "%s[%s]",
                            getString(R.string.requestError), jsonResult.getString("Message")), 1))
                }
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
                showPromptLong(PromptModel(String.format(
                        Locale.CHINESE,
                        "%s[%s]",
                        getString(R.string.requestError), e.message), 1))
            }
        } else {
            showPromptLong(PromptModel(String.format(
                    Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError), result.resultCode), 1))
        }
    }

    /**
     * Each question contributes its toAnswer() form to QuestionList, in list order, together with
     * the examId obtained when the paper was loaded or restored.
     */
    private fun uploadTestResult() {
        showPrompt(PromptModel(
                "提交考试答案...", 0))
        val params = HashMap<String, Any?>()
        params["OpType"] = OP_SAVE_TEST_RESULT
        params["SysPinPM"] = "QF"
        params["UserCode"] = userInfo.userCode
        params["PaperId"] = paper!!.paperId
        params["ExamId"] = examId
        val q = JSONArray()
        questions.forEach() {
            q.put(it.toAnswer())
        }
        params["QuestionList"] = q
        doRequest(RequestJob("SalesWebService.ashx", params))
    }

    /**
     * Only questions of TYPE_ANSWER or TYPE_FIX open the separate answer screen, and only while
     * time remains. The chosen question is remembered so that the result for request code 1 can be
     * applied to it.
     */
    internal fun answerQuestion(position: Int) {
        if (position != RecyclerView.NO_POSITION && remainTime > 0) {
            val question = questions[position]
            if (question.type == Question.TYPE_ANSWER
                    || question.type == Question.TYPE_FIX) {
                answerQuestion = question
                val answerArgs = Bundle()
                answerArgs.putString("com.obnevio.EXTRA_QUESTION_DATA", question.toJSON().toString())
                startActivityForResult(NavHelper.intentForFragmentContent(context,
                        UIExamAnswerQuestion::class.java,
                        answerArgs), 1)
            }
        }
    }

    /**
     * The Question updated here is the same object held in questions, so the new answer is visible
     * to the adapter and to saveAnswerInfo without copying.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The extra must hold a JSON array; if it does not parse, the old answer
                        // is kept and only the error is logged.
                        answerQuestion!!.answer = JSONArray(
                                data!!.getStringExtra("com.obnevio.EXTRA_ANSWER_DATA"))
                        adapter!!.notifyDataSetChanged()
                        Log.d(TAG, String.format(Locale.CHINESE, "Question [%d] answer[%s]",
                                answerQuestion!!.id, answerQuestion!!.answer.toString()))
                    } catch (e: JSONException) {
                        Log.e(TAG, e.toString())
                    } finally {
                        // Cleared even when parsing fails, so a later result cannot be applied to
                        // a stale question.
                        answerQuestion = null
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    override fun getToolbarId(): Int {
        return com.yx.common.R.id.toolbar
    }


    /**
     * viewType is the question type that picked the layout, and state is the paper status. Inputs
     * are enabled only when state is STATE_EXAMING. The three change callbacks are assigned by
     * Adapter after construction and must be set before any input changes.
     */
    private class ViewHolder(itemView: View, private val viewType: Int,
                     private var state: String = TestPaper.STATE_EXAMING
    ) : RecyclerView.ViewHolder(itemView) {

        private val editable = state == TestPaper.STATE_EXAMING
        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        var onSingleChoiceChanged: OnSingleChoiceChanged? = null
        var onMultiChoiceChanged: OnMultiChoiceChanged? = null
        var onFalseChoiceChanged: OnFalseChoiceChanged? = null

        interface OnSingleChoiceChanged {

            fun onChanged(button: CompoundButton, position: Int, checked: Boolean)
        }

        interface OnMultiChoiceChanged {

            fun onChanged(button: CompoundButton, position: Int, checked: Boolean)
        }

        interface OnFalseChoiceChanged {

            fun onChanged(button: CompoundButton, position: Int, anwser: String)
        }

        /**
         * Builds a horizontal image strip tagged with the imageList id, so bindData can find and
         * remove it when the holder is rebound.
         */
        private fun createImageList(images: ArrayList<String>): RecyclerView {
            val list = RecyclerView(itemView.context)
            list.id = R.id.imageList
            list.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            list.adapter = ExamImageAdapter(images)
            return list
        }

        /**
         * Appends the single-choice label for viewType 1 and the other label for every other type.
         * The remark is added in a second pair of brackets only when the paper has ended and the
         * remark is not empty.
         */
        private fun buildQuestionTitle(content: Question.QuestionContent): CharSequence {
            val title = String.format("%s(%s)", content.content,
                    if (viewType == 1) "单选题" else "多选题")
            val remark = if (TextUtils.isEmpty(content.remark)) "" else content.remark
            if (state == TestPaper.STATE_ENDED && !TextUtils.isEmpty(remark)) {
                return String.format(Locale.CHINA, "%s(%s)", title, remark)
            }
            return title
        }

        /**
         * Common binding for every question type; onBindViewHolder runs it before the
         * type-specific bind method.
         */
        fun bindData(data: Question) {
            val content = Question.parse(data.name)

            // An empty answer array marks the row as unanswered with a red background;
            // confirmSubmit relies on this to highlight missing answers.
            if (data.answer.length() == 0) {
                itemView.setBackgroundColor(
                        itemView.resources.getColor(R.color.colorRed100)
                )
            } else {
                itemView.setBackgroundColor(Color.WHITE)
            }

            val r = itemView.findViewById<LinearLayout>(R.id.l_root)
            // Holders are recycled, so any strip from a previous question is removed first. A new
            // strip goes in at index 1 of the root layout.
            r.removeView(itemView.findViewById<View>(R.id.imageList))
            if (content != null && content.images != null && content.images.size > 0) {
                val imageList = createImageList(content.images)
                imageList.layoutParams = IMAGE_LIST_LP
                r.addView(imageList, 1)
            }

            val tvRemark = r.findViewById<TextView>(R.id.tvRemark)
            if (state == TestPaper.STATE_ENDED) {
                // Created on the first ended-state bind of this holder and found by id afterwards,
                // so rebinding never adds a second answer line.
                var answerDesc = r.findViewById<TextView>(R.id.tvStandardAnswer)
                if (answerDesc == null) {
                    answerDesc = TextView(itemView.context)
                    answerDesc.setTextColor(itemView.resources.getColor(R.color.colorAccent))
                    answerDesc.id = R.id.tvStandardAnswer
                    r.addView(answerDesc)
                }
                // The correct answer's real keys are mapped to the keys shown to the user, sorted,
                // and each is prefixed with a space. For example real keys ["k2","k1"] showing as
                // B and A become " A B".
                val standardAnswer = data.currentAnswer()
                val answerList = ArrayList<String>()
                val answerBuilder = StringBuilder()
                for (i in 0 until standardAnswer.length()) {
                    val key = standardAnswer.optString(i)
                    val showKey = data.findShowKeyByRealKey(key)
                    answerList.add(showKey)
                }
                answerList.sort()
                answerList.forEach{
                    answerBuilder.append(" ")
                    answerBuilder.append(it)
                }
                answerDesc.text = String.format(Locale.CHINA,"正确答案：%s", answerBuilder.toString())

                if (content != null && !TextUtils.isEmpty(content.remark)) {
                    tvRemark.visibility = View.VISIBLE
                    tvRemark.text = content.remark
                } else {
                    tvRemark.visibility = View.GONE
                }
            } else {
                tvRemark.visibility = View.GONE
            }

            // Numbering follows the adapter position, starting at 1. A question whose name does
            // not parse gets only the number.
            tvTitle.text = String.format(Locale.CHINESE, "%d. %s", adapterPosition + 1,
                    if (content == null) "" else buildQuestionTitle(content))
        }


        /**
         * Returns without drawing options when the question name does not parse. pair.first is the
         * option's real key, used for the answer and the option lookup, and pair.second is the key
         * displayed before the colon.
         */
        internal fun bindSingleChoiceData(data: Question) {
            val content = Question.parse(data.name) ?: return
            val options = data.options
            val answer = data.answer

            val container = itemView.findViewById<RadioGroup>(com.zendetix.im.R.id.container)
            container.removeAllViews()

            try {
                for (i in 0 until options.length()) {
                    val option = options.getJSONObject(i)
                    val pair = data.parseOption(option)

                    val item = RadioButton(itemView.context)
                    item.text = String.format(Locale.CHINESE, "%s: %s",
                            pair.second, option.optJSONObject(pair.first).optString("content"))

                    // The checked state is set only when an answer exists. Each bind creates new
                    // buttons, which start unchecked.
                    if (answer.length() > 0) {
                        if (answer.getString(0) == pair.first) {
                            item.isChecked = true
                        } else {
                            item.isChecked = false
                        }
                    }
                    // Attached after the checked state is set, so binding does not fire the
                    // callback. The callback later reads adapterPosition at event time.
                    item.setOnCheckedChangeListener { button, checked ->
                        onSingleChoiceChanged!!.onChanged(button, adapterPosition, checked)
                    }
                    container.addView(item, IMAGE_LIST_LP)

                    // Option images are parsed from the imagelist string and placed directly under
                    // their radio button.
                    val images = JSON.parseArray(
                            option.optJSONObject(pair.first).optString("imagelist"),
                            String::class.java)
                    if (images != null && images.size > 0) {
                        container.addView(createImageList(images as ArrayList<String>), IMAGE_LIST_LP)
                    }
                    item.isEnabled = editable
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }

        /**
         * A question with no parsable name still gets its options here. When an option's text
         * parses as question content, its title is rebuilt through buildQuestionTitle.
         */
        internal fun bindMultiChoiceData(data: Question) {
            val options = data.options
            val answer = data.answer

            val container = itemView.findViewById<LinearLayout>(com.zendetix.im.R.id.container)
            container.removeAllViews()

            try {
                for (i in 0 until options.length()) {
                    val option = options.getJSONObject(i)
                    val optionKeyValue = data.parseOption(option)
                    var title: CharSequence = option.getString(optionKeyValue.first)
                    val content = Question.parse(title.toString())
                    if (content != null) {
                        title = buildQuestionTitle(content)
                    }
                    val item = CheckBox(itemView.context)
                    item.text = String.format(Locale.CHINESE, "%s: %s", optionKeyValue.second, title)
                    // An option is checked if its real key appears anywhere in the answer array.
                    for (j in 0 until answer.length()) {
                        if (answer.getString(j) == optionKeyValue.first) {
                            item.isChecked = true
                            break
                        }
                    }
                    item.setOnCheckedChangeListener { button, isChecked ->
                        onMultiChoiceChanged!!.onChanged(button, adapterPosition, isChecked)
                    }
                    container.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT))

                    if (content != null && content.images != null && content.images.size > 0) {
                        container.addView(createImageList(content.images), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                    item.isEnabled = editable
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }

        }

        /**
         * Listeners are removed before the checked state is restored, so rebinding does not report
         * changes back into the question list.
         */
        internal fun bindFalseData(data: Question) {
            val rdY = itemView.findViewById<RadioButton>(R.id.rdY)
            val rdN = itemView.findViewById<RadioButton>(R.id.rdN)
            rdY.setOnCheckedChangeListener(null)
            rdN.setOnCheckedChangeListener(null)

            try {
                // The answer is "Y" or "N"; any other value leaves the buttons as they are. An
                // empty answer clears the whole group.
                if (data.answer.length() > 0) {
                    val anwser = data.answer.getString(0)
                    if (anwser == "Y") {
                        rdY.isChecked = true
                        rdN.isChecked = false
                    } else if (anwser == "N") {
                        rdN.isChecked = true
                        rdY.isChecked = false
                    }
                } else {
                    (rdY.parent as RadioGroup).clearCheck()
                }
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
            }

            // Each button reports the value implied by its own state, so one tap yields a
            // consistent answer; for example checking rdY makes rdN report "Y" on unchecking and
            // rdY report "Y" on checking.
            rdN.setOnCheckedChangeListener { buttonView, isChecked ->
                onFalseChoiceChanged!!.onChanged(buttonView, adapterPosition, if (isChecked) "N" else "Y")
            }

            rdY.setOnCheckedChangeListener { buttonView, isChecked ->
                onFalseChoiceChanged!!.onChanged(buttonView, adapterPosition, if (isChecked) "Y" else "N")
            }

            rdY.isEnabled = editable
            rdN.isEnabled = editable
        }

        /**
         * Runs after bindData, so the title it sets replaces the numbered title. Blanks marked
         * #### are shown as underscores until answered.
         */
        internal fun bindFixItemData(data: Question) {
            val content = Question.parse(data.name) ?: return
            var title = content.content

            if (data.type == Question.TYPE_FIX) {
                title = title.replace("####", "_______")
            } else {//简答题
            }

            try {
                if (data.answer.length() > 0) {
                    val tvRemark = itemView.findViewById<TextView>(R.id.tvHasAnswer)
                    tvRemark.text = "已答题"
                    title = content.content
                    if (data.type == Question.TYPE_FIX) {
                        for (i in 0 until data.answer.length()) {
                            // Each answer fills the next remaining placeholder in order; for
                            // example "a #### b ####" with answers ["x","y"] becomes "a x b y".
                            // Extra answers beyond the placeholders change nothing.
                            title = "####".toRegex().replaceFirst(title, data.answer.getString(i))
                        }
                    } else {
                        // For the other type sharing this layout, the first answer is appended on
                        // a new line below the question text.
                        title = title + "\n" + data.answer.getString(0)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvHasAnswer).text = ""
                }
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
            }
            tvTitle.text = title
        }

        companion object {
            /**
             * One LayoutParams instance, full width and wrap-content height, shared by image
             * strips and radio buttons across all holders.
             */
            private val IMAGE_LIST_LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Inner class so the callbacks can reach the fragment's questions list and answerQuestion.
     */
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The view type is the question type as an Int. Types 3 and 5 share the fill-in
            // layout, and any unknown type falls back to the single-choice layout.
            val layoutId = when (viewType) {
                1 -> R.layout.exam_single_choice_item
                2 -> R.layout.exam_multi_choice_item
                3, 5 -> R.layout.exam_fix_item
                4 -> R.layout.exam_false_item
                else -> R.layout.exam_single_choice_item
            }
            val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            val holder = ViewHolder(v, viewType, paper!!.status)

            // Only rows of types 3 and 5 are clickable; answerQuestion then opens the separate
            // answer screen for the matching question types.
            if (viewType == 3
                    || viewType == 5) {
                v.setOnClickListener() {
                    answerQuestion(holder.adapterPosition)
                }
            }

            holder.onSingleChoiceChanged = object : ViewHolder.OnSingleChoiceChanged {

                override fun onChanged(button: CompoundButton, position: Int, checked: Boolean) {
                    // The display key is recovered from the text before the first colon, which
                    // depends on the "%s: %s" format used when the option was built.
                    val text = button.text.toString().split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                    val newAnswer = JSONArray()
                    val question = questions[position]
                    val answer = question.findRealKeyByShowKey(text)
                    // Unchecking is ignored, since selecting another radio also unchecks the old
                    // one. The answer is replaced only when it is empty or differs from the new
                    // key.
                    if (checked) {
                        try {
                            if (question.answer.length() > 0 && question.answer.getString(0) != answer) {
                                newAnswer.put(answer)
                            }
                            if (question.answer.length() == 0) {
                                newAnswer.put(answer)
                            }
                            if (newAnswer.length() > 0) {
                                question.answer = newAnswer
                            }
                            Log.d(TAG, String.format(Locale.CHINESE, "Question[%d] answer[%s]",
                                    question.id, question.answer.toString()))
                            notifyDataSetChanged()
                        } catch (e: JSONException) {
                            Log.e(TAG, e.toString())
                        }

                    }
                }
            }
            holder.onMultiChoiceChanged = object : ViewHolder.OnMultiChoiceChanged {
                override fun onChanged(button: CompoundButton, position: Int, checked: Boolean) {
                    val question = questions[position]
                    var text = button.text.toString().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]

                    // Characters up to and including space are trimmed before the display key is
                    // mapped back to its real key.
                    text = text.trim { it <= ' ' }

                    val answer = question.findRealKeyByShowKey(text)
                    var newAnswer = question.answer
                    // Checking appends the key to the existing array in place. Unchecking builds a
                    // new array without every entry equal to that key.
                    if (checked) {
                        newAnswer.put(answer)
                    } else {
                        val na = JSONArray()
                        for (i in 0 until newAnswer.length()) {
                            if (answer != newAnswer.optString(i)) {
                                na.put(newAnswer.opt(i))
                            }
                        }
                        newAnswer = na
                    }
                    question.answer = newAnswer
                    notifyDataSetChanged()
                }
            }
            // A true/false answer is always a fresh one-element array holding "Y" or "N".
            holder.onFalseChoiceChanged = object : ViewHolder.OnFalseChoiceChanged {
                override fun onChanged(button: CompoundButton, position: Int, anwser: String) {
                    val newAnswer = JSONArray()
                    newAnswer.put(anwser)
                    questions[position].answer = newAnswer
                    notifyDataSetChanged()
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val question = questions[position]
            holder.bindData(question)
            // Types not listed here get only the common bindData binding.
            when (question.type.toInt()) {
                1 -> holder.bindSingleChoiceData(question)
                2 -> holder.bindMultiChoiceData(question)
                4 -> holder.bindFalseData(question)
                3, 5 -> holder.bindFixItemData(question)
            }
        }


        override fun getItemCount(): Int {
            return questions.size
        }

        override fun getItemViewType(position: Int): Int {
            return questions[position].type.toInt()
        }
    }

    /**
     * The OP_ values are the OpType strings that onRequestResult switches on. EXTRA_PAPER_DATA is
     * the argument key holding the paper JSON.
     */
    companion object {

        private const val TAG = "UIExam"
        private const val OP_GET_EXAM_DETAIL = "App_GetExamDetail"
        private const val OP_SAVE_TEST_RESULT = "App_SaveExamDetail"
        private const val OP_GET_SVR_TIME = "GetDateTimeNow"
        const val EXTRA_PAPER_DATA = "com.obnevio.erp.EXTRA_PAPER_DATA"
    }
}
