/*
 * Lets the user pick the teacher or the student role, then opens AnswerOrStart inside
 * ContentActivityNew with that mode and closes itself. This fragment's own arguments, such as the
 * room info AnswerOrStart parses, are forwarded with the mode added.
 */
package com.obnevio.erp.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R

class ChooseAnswerType : Fragment(),View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.choose_answer_type,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view<Button>(R.id.btn_teacher).setOnClickListener(this)
        view<Button>(R.id.btn_student).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The incoming arguments are reused so that the room info reaches AnswerOrStart; without
        // any, a fresh Bundle is used and AnswerOrStart falls back to "{}".
        val args = arguments?: Bundle()
        when(v){
            view<Button>(R.id.btn_student)->{
                args.putInt(AnswerOrStart.EXTRA_ANSWER_TYPE, AnswerOrStart.TYPE_STUDENT_ANSWER)
            }
            view<Button>(R.id.btn_teacher)->{
                args.putInt(AnswerOrStart.EXTRA_ANSWER_TYPE, AnswerOrStart.TYPE_TEACHER_START)
            }
        }
        // A click on any other view still launches, with the mode left as it was in the incoming
        // arguments.
        startActivity(
            Intent(context, ContentActivityNew::class.java).apply {
                putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_answer_question))
                putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", AnswerOrStart::class.java.name)
            }
        )

        // Finishing the host activity keeps the chooser out of the back stack once the answer
        // screen opens.
        activity?.finish()
    }

}
