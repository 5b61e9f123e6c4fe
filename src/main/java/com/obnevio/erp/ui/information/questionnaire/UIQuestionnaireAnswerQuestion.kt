/*
 * Shows one question from a questionnaire and lets the user type an answer. The question arrives
 * as a JSON string in the arguments and is parsed in onCreate. Its text and any earlier answer
 * fill the view. Pressing submit returns the trimmed answer to the host activity and closes it.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.questionnaire.model.QuestionModel

class UIQuestionnaireAnswerQuestion : AbsKotlinFragment() {

    private var question: QuestionModel? = null

    companion object {
        val EXTRA_QUESTION_DATA = "com.obnevio.EXTRA_QUESTION_DATA"
        val EXTRA_ANSWER_DATA = "com.obnevio.EXTRA_ANSWER_DATA"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fastjson turns the JSON string into a QuestionModel; if the arguments Bundle is missing,
        // arguments!! throws.
        question = JSON.parseObject(arguments!!.getString(EXTRA_QUESTION_DATA), QuestionModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_questionnaire_answer_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_title).text = question?.question
        // A saved answer is filled in so the user can edit it instead of retyping it.
        requireView().findViewById<TextInputEditText>(R.id.et_answer).setText(question?.answer)
        requireView().findViewById<FloatingActionButton>(R.id.fabSubmit).setOnClickListener { returnAnswer() }
    }

    private fun returnAnswer() {
        val text = requireView().findViewById<TextInputEditText>(R.id.et_answer).text.toString()
        val answer = text.trim()
        // An answer made only of whitespace trims to empty, so it is rejected with a toast and the
        // screen stays open.
        if (TextUtils.isEmpty(answer)) {
            context?.run { Toast.makeText(this, "答案不能为空", Toast.LENGTH_SHORT).show() }
            return
        }
        val result = Intent()
        result.putExtra(EXTRA_ANSWER_DATA, answer)
        // The caller reads the trimmed answer from EXTRA_ANSWER_DATA with RESULT_OK, then the
        // whole host activity finishes.
        getActivity()?.setResult(Activity.RESULT_OK, result)
        getActivity()?.finish()
    }
}
