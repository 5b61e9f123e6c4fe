/*
 * Shows a one-field edit screen that, depending on an integer mode passed in its arguments,
 * renames a process, creates a task, renames a task, edits a task remark, or edits a task's
 * complete or uncomplete integral. onViewCreated reads EXTRA_TYPE, parses the JSON string in
 * EXTRA_DATA into a ProcessListModel or TaskListModel, shows or hides the matching fields, and
 * wires the OK button to send the entered value through doRequest to the same web service. On
 * success the hosting activity receives RESULT_OK and finishes. The fragment also watches the main
 * text field, so the OK button is enabled only while that field has text. Both extras must be in
 * the arguments before the view is created.
 */
package com.obnevio.erp.ui.information.teambition.new_

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.teambition.model.ProcessListModel
import com.obnevio.erp.ui.information.teambition.model.TaskListModel

/**
 * The fragment is its own TextWatcher, so one instance is added in onViewCreated and removed in
 * onDestroyView; only afterTextChanged does any work.
 */
class UIUpdateProcessTask: AbsKotlinFragment(),TextWatcher
{

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.ui_update_process_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // In the two integral modes etUpdateText is hidden, so typing into the integral fields
        // never reaches this watcher.
        requireView().findViewById<EditText>(R.id.etUpdateText).addTextChangedListener(this)

        // arguments!! throws if the fragment was built without arguments; a missing EXTRA_TYPE
        // reads as 0, which matches no branch and leaves the OK button with no click handler.
        val type = arguments!!.getInt(EXTRA_TYPE)

        if (type == TYPE_PROCESS)
        {
            // EXTRA_DATA must hold a ProcessListModel as JSON; the parsed model is captured by the
            // click listener below.
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), ProcessListModel::class.java)
            // The hint shows the current name when there is one and a prompt otherwise; the field
            // itself starts empty, so the user types the whole new name.
            requireView().findViewById<EditText>(R.id.etUpdateText).hint = if (TextUtils.isEmpty(model.processName)) "请输入流程名" else model.processName
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    // Trimming makes whitespace-only input count as empty, so such a click returns
                    // without sending a request.
                    val text = requireView().findViewById<EditText>(R.id.etUpdateText).text.toString().trim()
                    if (TextUtils.isEmpty(text))
                    {
                        return
                    }
                    showProgress()
                    // projectId and id must be non-null by click time, or the !! operators throw.
                    val taskPointId = model.projectId!!
                    val taskPointGroupId = model.id!!
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.onSaveProcess(taskPointId, taskPointGroupId, text), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            // RESULT_OK tells the caller that data changed; finish closes the
                            // whole activity, and only the success callback is overridden here.
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })

        } else if (type == TYPE_TASK_CREATE)
        {
            // Task creation parses the parent process, and onAddNewTask receives that model whole
            // along with the new name.
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), ProcessListModel::class.java)
            requireView().findViewById<LinearLayout>(R.id.llUpdateScore).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etUpdateText).hint = "请输入任务名"
            // The integrals are shown as fixed, disabled values, 0 and 3; the request below sends
            // the literals "0" and "3" instead of reading these fields, so both places must change
            // together.
            requireView().findViewById<EditText>(R.id.etCompleteIntegral).setText("0")
            requireView().findViewById<EditText>(R.id.etCompleteIntegral).isEnabled = false
            requireView().findViewById<EditText>(R.id.etUnCompleteIntegral).setText("3")
            requireView().findViewById<EditText>(R.id.etUnCompleteIntegral).isEnabled = false
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    val text = requireView().findViewById<EditText>(R.id.etUpdateText).text.toString().trim()
                    if (TextUtils.isEmpty(text))
                    {
                        return
                    }
                    showProgress()
                    // The same trim-and-ignore rule as the process branch guards this request.
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.onAddNewTask(model, text,"0","3"), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })
        } else if (type == TYPE_TASK_NAME)
        {
            // EXTRA_DATA is parsed as a TaskListModel for this branch and the three that follow.
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), TaskListModel::class.java)
            requireView().findViewById<EditText>(R.id.etUpdateText).hint = if (TextUtils.isEmpty(model.taskName)) "请输入任务名" else model.taskName
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    val text = requireView().findViewById<EditText>(R.id.etUpdateText).text.toString().trim()
                    if (TextUtils.isEmpty(text))
                    {
                        return
                    }
                    // The captured model is changed in place and sent in full, so every other
                    // field goes back to the server unchanged.
                    model.taskName = text
                    showProgress()
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.onUpdateTaskName(model), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })
        } else if (type == TYPE_TASK_REMARK)
        {
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), TaskListModel::class.java)
            // As with the name branch, the field starts empty and the old remark shows only as a
            // hint.
            requireView().findViewById<EditText>(R.id.etUpdateText).hint = if (TextUtils.isEmpty(model.remarks)) "请输入备注" else model.remarks
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    val text = requireView().findViewById<EditText>(R.id.etUpdateText).text.toString().trim()
                    if (TextUtils.isEmpty(text))
                    {
                        return
                    }
                    // The remark is replaced, not appended; the trimmed text is written into the
                    // model before it is sent.
                    model.remarks = text
                    showProgress()
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.onUpdateTaskRemark(model), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })
        } else if (type == TYPE_COMPLETE_INTEGRAL)
        {
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), TaskListModel::class.java)
            requireView().findViewById<LinearLayout>(R.id.llUpdateScore).visibility = View.VISIBLE
            // Hiding the text field and llUnCompleteIntegral leaves only the completion integral
            // input inside llUpdateScore.
            requireView().findViewById<EditText>(R.id.etUpdateText).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llUnCompleteIntegral).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    // Example: " 12 " trims to "12" and parses to 12; "1.5", "" or "abc" give null
                    // and the click does nothing.
                    val text = requireView().findViewById<EditText>(R.id.etCompleteIntegral).text.toString().trim()
                    // Ignore the click while the field holds no number
                    model.completeIntegral = text.toIntOrNull() ?: return
                    showProgress()
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.updateCompleteIntegral(model), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })
        } else if (type == TYPE_UNCOMPLETE_INTEGRAL)
        {
            val model = JSON.parseObject(arguments!!.getString(EXTRA_DATA), TaskListModel::class.java)
            requireView().findViewById<LinearLayout>(R.id.llUpdateScore).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.etUpdateText).visibility = View.GONE
            // This mirrors the complete-integral branch, keeping only the uncomplete integral
            // input visible.
            requireView().findViewById<LinearLayout>(R.id.llCompleteIntegral).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnUpdateOk).setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    val text = requireView().findViewById<EditText>(R.id.etUnCompleteIntegral).text.toString().trim()
                    // Ignore the click while the field holds no number
                    model.unCompleteIntegral = text.toIntOrNull() ?: return
                    showProgress()
                    doRequest("OA_WorkWebService.ashx", TeambitionApi.updateUnCompleteIntegral(model), object : BaseRequestCallback
                    {
                        override fun onSuccess(response: String)
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    })
                }
            })
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // Detaches the same watcher instance that onViewCreated attached.
        requireView().findViewById<EditText>(R.id.etUpdateText).removeTextChangedListener(this)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int)
    {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int)
    {
    }


    override fun afterTextChanged(p0: Editable?)
    {
        // A null or zero-length Editable disables the button; a lone space still enables it, but
        // the click handler trims it away and sends nothing.
        requireView().findViewById<Button>(R.id.btnUpdateOk).isEnabled = !TextUtils.isEmpty(p0)
    }

    companion object
    {
        // Mode codes compared against the EXTRA_TYPE argument; only the values 1 to 6 select a
        // branch in onViewCreated.
        val TYPE_PROCESS = 1

        val TYPE_TASK_CREATE = 2

        val TYPE_TASK_NAME = 3

        val TYPE_TASK_REMARK = 4

        val TYPE_COMPLETE_INTEGRAL = 5
        val TYPE_UNCOMPLETE_INTEGRAL = 6
        // Argument keys: EXTRA_TYPE holds one of the mode codes as an Int, EXTRA_DATA holds the
        // model as a JSON string.
        val EXTRA_TYPE = "EXTRA_TYPE"
        val EXTRA_DATA = "EXTRA_DATA"
    }

}
