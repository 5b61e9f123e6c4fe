/*
 * Collects the fields of a meeting output record (name, description, duty, day length, start and
 * end dates, state and executors) and submits it through CircleRepository.saveMeetingOut. Each
 * input row opens a dialog or date picker that writes straight into the shared outPutInfo object
 * and updates its own label. bindData redraws the whole form from outPutInfo and the selection
 * fields on every start and after executors are picked, and it is also what enables the submit
 * button. Executors come back from a separate picker screen as JSON extras in onActivityResult.
 * Submitting runs checkAndSave, which validates in a fixed order before saveData sends the request
 * and reacts to the observed result.
 */
package com.obnevio.erp.ui.circle.meeting

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.repository.CircleRepository
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.ui.common.GatherInputUtil
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.ui.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The form state lives in fields rather than in the views, so bindData can rebuild every label
 * from it after the fragment restarts.
 */
class MeetingOutPutAdd : BaseFragment() {
    private var selectedCircle = CircleOrRole()
    private var selectedRole = CircleOrRole()
    /**
     * The executor adapter keeps this exact list instance, so later updates must change its
     * contents in place rather than assign a new list, or the adapter would keep showing the old
     * one.
     */
    private var selectedUserList = mutableListOf<UserContact>()
    /**
     * The type given here is only a default; onCreate replaces it with the value from the fragment
     * arguments.
     */
    private val outPutInfo = CircleRepository.MeetingOutPutInfo(outType = OUT_TYPE_TASK)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required, because the !! throws if the fragment was created without them;
        // a missing key falls back to OUT_TYPE_TASK.
        outPutInfo.outType = arguments!!.getString(EXTRA_OUT_TYPE, OUT_TYPE_TASK) ?: OUT_TYPE_TASK
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meeting_out_put_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<LinearLayout>(R.id.edit_name).setOnClickListener {
            GatherInputUtil.dialogForGatherInputData(requireContext(), R.string.text_circle_label_0, outPutInfo.proName, {
                outPutInfo.proName = it
                view.findViewById<TextView>(R.id.tv_name).text = it
                view.findViewById<TextView>(R.id.tv_name).error = null
            }).show()
        }
        view.findViewById<LinearLayout>(R.id.edit_description).setOnClickListener {
            GatherInputUtil.dialogForGatherInputData(requireContext(), R.string.text_circle_label_22, outPutInfo.description, {
                outPutInfo.description = it
                view.findViewById<TextView>(R.id.tv_description).text = it
                view.findViewById<TextView>(R.id.tv_description).error = null
            }).show()
        }
        view.findViewById<LinearLayout>(R.id.edit_duty).setOnClickListener {
            GatherInputUtil.dialogForGatherInputData(requireContext(), R.string.text_circle_label_46, outPutInfo.mission, {
                outPutInfo.mission = it
                view.findViewById<TextView>(R.id.tv_duty).text = it
                view.findViewById<TextView>(R.id.tv_duty).error = null
            }).show()
        }
        // The day length is prefilled only when it is positive, so a stored 0 opens an empty
        // input.
        view.findViewById<LinearLayout>(R.id.edit_time_length).setOnClickListener {
            GatherInputUtil.dialogForGatherInputData(
                requireContext(),
                R.string.text_circle_label_91,
                if (outPutInfo.situation > 0) outPutInfo.situation.toString() else "",
                {
                    // Text that does not parse as an Int is stored as 0; for example "3" gives 3
                    // and "abc" gives 0, and bindData later hides a zero length.
                    val length = try {
                        it.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    outPutInfo.situation = length
                    view.findViewById<TextView>(R.id.tv_time_length).text = getString(R.string.length_day_format, length)
                    view.findViewById<TextView>(R.id.tv_time_length).error = null
                }).show()
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date(
            if (outPutInfo.startTime > 0) {
                outPutInfo.startTime * 1000
            } else System.currentTimeMillis()
        )
        view.findViewById<Button>(R.id.btn_start_time).setOnClickListener {
            DatePickerDialog(
                context,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // Only year, month and day are changed, so the time of day already in the
                    // calendar is kept. The value is stored in seconds: 1_700_000_000_123 ms
                    // becomes 1_700_000_000.
                    outPutInfo.startTime = (calendar.timeInMillis / 1000)
                    val dateFormat: SimpleDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.CHINA
                    )
                    view.findViewById<Button>(R.id.btn_start_time).text =
                        getString(R.string.start_time_format, dateFormat.format(Date(outPutInfo.startTime * 1000)))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            ).show()
        }
        // From here on the calendar holds the end date, and any date picked in either dialog
        // becomes the starting point the next dialog shows.
        calendar.time = Date(
            if (outPutInfo.endTime > 0) {
                outPutInfo.endTime * 1000
            } else System.currentTimeMillis()
        )
        view.findViewById<Button>(R.id.btn_end_time).setOnClickListener {
            DatePickerDialog(
                context,
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    outPutInfo.endTime = (calendar.timeInMillis / 1000)
                    val dateFormat: SimpleDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.CHINA
                    )
                    view.findViewById<Button>(R.id.btn_end_time).text =
                        getString(R.string.end_time_format, dateFormat.format(Date(outPutInfo.endTime * 1000)))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            ).show()
        }
        // The circle and role rows stay hidden until bindData finds at least one selected
        // executor.
        view.findViewById<LinearLayout>(R.id.edit_circle).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.edit_role).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.rv_user_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Tapping the trailing add tile opens the executor picker; deleting removes the entry at
        // the clicked adapter position and animates only that row.
        view.findViewById<RecyclerView>(R.id.rv_user_list).adapter =
            ExecutorListAdapter(selectedUserList, {
                chooseExecutor()
            },
                true, {
                    selectedUserList.removeAt(it)
                    view.findViewById<RecyclerView>(R.id.rv_user_list).adapter?.notifyItemRemoved(it)
                })
        // The order of these labels must match the state code table in saveData, which is indexed
        // by the spinner position.
        val stateList: List<String> =
            listOf(
                getString(R.string.state_in_progress),
                getString(R.string.state_wait),
                getString(R.string.state_complete),
                getString(R.string.state_start_later)
            )

        view.findViewById<AppCompatSpinner>(R.id.sp_state).adapter =
            ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stateList)
        view.findViewById<Button>(R.id.btn_select).setOnClickListener {
            checkAndSave()
        }
        // Submitting stays disabled until bindData runs in onStart, so checkAndSave never runs
        // before the form has been filled from outPutInfo.
        view.findViewById<Button>(R.id.btn_select).isEnabled = false
    }

    /**
     * Redraws the form each time the fragment starts, so values kept in outPutInfo show again
     * after the view is recreated.
     */
    override fun onStart() {
        super.onStart()
        bindData()
    }

    /**
     * Only the executor picker request is handled here; a cancelled result leaves the earlier
     * circle, role and executors unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SELECT_CIRCLE_USERS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras are parsed as "{}" or "[]", which gives an empty CircleOrRole
                    // or an empty list instead of a null.
                    selectedCircle =
                        JSON.parseObject(data?.getStringExtra("com.yx.EXTRA_SELECTED_CIRCLE") ?: "{}",
                            CircleOrRole::class.java)
                    selectedRole =
                        JSON.parseObject(data?.getStringExtra("com.yx.EXTRA_SELECTED_ROLE") ?: "{}",
                            CircleOrRole::class.java)
                    // The list is cleared and refilled rather than replaced, so the adapter
                    // created in onViewCreated sees the new executors.
                    selectedUserList.clear()
                    selectedUserList.addAll(
                        JSON.parseArray(
                            data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST") ?: "[]",
                            UserContact::class.java
                        )
                    )
                    bindData()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Needs a live view, because every lookup uses view!!; it is called from onStart and after a
     * picker result.
     */
    private fun bindData() {
        view!!.findViewById<TextView>(R.id.tv_name).text = outPutInfo.proName
        view!!.findViewById<TextView>(R.id.tv_description).text = outPutInfo.description
        view!!.findViewById<TextView>(R.id.tv_duty).text = outPutInfo.mission
        // A non-positive length clears the label instead of showing "0" days.
        view!!.findViewById<TextView>(R.id.tv_time_length).text = if (outPutInfo.situation > 0) {
            getString(R.string.length_day_format, outPutInfo.situation)
        } else null
        // The circle and role chosen with the executors are shown only when at least one executor
        // was returned.
        if (selectedUserList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.edit_circle).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.edit_role).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_circle).text = selectedCircle.proName
            view!!.findViewById<TextView>(R.id.tv_role).text = selectedRole.proName
            view!!.findViewById<RecyclerView>(R.id.rv_user_list).adapter?.notifyDataSetChanged()
        } else {
            view!!.findViewById<LinearLayout>(R.id.edit_circle).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.edit_role).visibility = View.GONE
        }
        view!!.findViewById<RecyclerView>(R.id.rv_user_list).adapter?.notifyDataSetChanged()
        // This is the only place the submit button is enabled.
        view!!.findViewById<Button>(R.id.btn_select).isEnabled = true
    }


    /**
     * The view holder for one tile in the horizontal executor strip: a user tile with a name, a
     * head picture and an optional delete button, or the trailing add tile.
     */
    private class ErpUserVH(
        root: View,
        private val onAddClicked: (Int) -> Unit,
        private val deletable: Boolean = false,
        onDelete: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(root) {
        val btnDelete: ImageButton
        val tvContent: TextView
        val ivHead: ImageView

        init {

            btnDelete = root.findViewById(R.id.btnDel)
            tvContent = root.findViewById(R.id.text)
            ivHead = root.findViewById(R.id.image)
            if (deletable)
                btnDelete.run {
                    setOnClickListener {
                        // The position is checked because a tile that was just removed or is
                        // waiting for layout reports NO_POSITION, and passing that on would make
                        // removeAt fail.
                        if (adapterPosition != RecyclerView.NO_POSITION) onDelete?.invoke(adapterPosition)
                    }
                    visibility = View.VISIBLE
                }
            else btnDelete.run {
                visibility = View.GONE
            }
        }

        fun bindData(data: UserContact?) {
            with(itemView) {
                // A null item is the add tile: its name and delete button are hidden, the add icon
                // is shown, and tapping it reports the position to onAddClicked.
                if (data == null) {
                    btnDelete.visibility = View.GONE
                    tvContent.visibility = View.GONE
                    ivHead.setImageResource(R.drawable.ic_add_grey_36dp)
                    this.setOnClickListener {
                        onAddClicked(adapterPosition)
                    }
                } else {
                    tvContent.visibility = View.VISIBLE
                    btnDelete.visibility = if (deletable) View.VISIBLE else View.GONE
                    tvContent.text = data.getCName()
                    ImageLoaderUtil.loadCircleImage(
                        "http://images.example/" + data.getHeadPic(), ivHead,
                        R.drawable.icon_user_head_default_round
                    )
                    // User tiles drop the add listener they may have kept from an earlier bind as
                    // the add tile.
                    this.setOnClickListener(null)
                }
                // This must come after the listener calls, because setOnClickListener marks a view
                // clickable even when given null; it leaves only the add tile clickable.
                this.isClickable = data == null

            }
        }
    }

    /**
     * Lists the selected executors; when editable is true it adds one extra slot at the end for
     * the add tile.
     */
    private class ExecutorListAdapter(
        private val dataList: List<UserContact>,
        private val onAddClicked: (Int) -> Unit,
        private val editable: Boolean = true,
        private val onDeleteItem: ((Int) -> Unit)?
    ) : RecyclerView.Adapter<ErpUserVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErpUserVH {
            val root =
                LayoutInflater.from(parent.context).inflate(R.layout.deletable_head_item, parent, false)
            // Every holder is created with deletable set to true, whatever the adapter's editable
            // flag is.
            return ErpUserVH(root, onAddClicked, true, onDeleteItem)
        }

        override fun onBindViewHolder(holder: ErpUserVH, position: Int) {
            holder.bindData(
                if (position < dataList.size) {
                    dataList[position]
                } else null
            )
        }

        override fun getItemCount(): Int {
            return if (editable) dataList.size + 1 else dataList.size
        }
    }

    /**
     * Opens the shared content activity hosting SelectRoleOrUser in multi-user mode; the selection
     * comes back to onActivityResult under REQUEST_SELECT_CIRCLE_USERS.
     */
    private fun chooseExecutor() {
        val bundle = Bundle()
        bundle.putInt(
            SelectRoleOrUser.EXTRA_USE_TYPE,
            SelectRoleOrUser.SELECT_USER_MULTI
        )
        val newIntent = Intent(
            activity,
            ContentActivityNew::class.java
        )
        newIntent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        newIntent.putExtra(
            "com.michael.EXTRA_CONTENT_FRAGMENT",
            SelectRoleOrUser::class.java.name
        )
        newIntent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_executor))
        startActivityForResult(newIntent, REQUEST_SELECT_CIRCLE_USERS)
    }

    private var dialog: DialogHelper? = null
    /**
     * Checks run in a fixed order and stop at the first failure with a snackbar: name,
     * description, time information, then at least one executor.
     */
    private fun checkAndSave() {
        if (TextUtils.isEmpty(outPutInfo.proName)) {
            alertError(getString(R.string.error_invalid_name));return
        }
        if (TextUtils.isEmpty(outPutInfo.description)) {
            alertError(R.string.error_invalid_description);return
        }
        // Valid time input is either no day length with both dates set, or a positive length with
        // at least one date set. For example, length 5 with only a start date passes, while length
        // 0 with only a start date fails.
        if ((outPutInfo.situation <= 0 && outPutInfo.startTime > 0 && outPutInfo.endTime > 0)
            || ((outPutInfo.situation > 0 && (outPutInfo.startTime > 0 || outPutInfo.endTime > 0)))
        ) {
        } else {
            alertError(R.string.error_invalid_time_info)
            return
        }
        if (selectedUserList.size == 0) {
            alertError(R.string.error_invalid_executor)
            return
        }
        saveData()
    }

    /**
     * Any earlier progress dialog is dismissed before a new one is created, so repeated submits
     * leave only one on screen.
     */
    private fun saveData() {
        dialog?.dismiss()
        dialog = null
        dialog = DialogHelper(
            requireContext(),
            DialogHelper.STATE_PROGRESS,
            0,
            ""
        )
        dialog?.show()
        // Executors are sent by their userId, and the role code comes from the picker result,
        // which is an empty CircleOrRole if no role was returned.
        outPutInfo.userNameList = selectedUserList.map { it.userId }
        outPutInfo.roleCode = selectedRole.code
        // The spinner lists in progress, wait, complete and start later, whose state codes are 1, 4,
        // 3 and 2.
        outPutInfo.state = intArrayOf(1, 4, 3, 2)[view!!.findViewById<AppCompatSpinner>(R.id.sp_state).selectedItemPosition]
        // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        CircleRepository.saveMeetingOut(outPutInfo)
            .observe(this, Observer { baseData ->
                when (baseData?.code) {
                    // Int.MIN_VALUE marks the loading state
                    Int.MIN_VALUE -> {
                        Log.d(LOG_TAG, "Start loading...")
                    }
                    // On success the dialog shows briefly and then the hosting activity finishes,
                    // which closes the form.
                    200 -> {
                        dialog?.updateMessage(getString(R.string.saveSuccess))
                        dialog?.updateState(DialogHelper.STATE_SUCCESS)
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                dialog?.dismiss()
                                activity?.finish()
                            },
                            DialogHelper.LENGTH_SHORT
                        )
                    }
                    else -> {
                        dialog?.updateMessage(baseData?.message ?: "")
                        dialog?.updateState(DialogHelper.STATE_ERROR)
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                dialog?.dismiss()
                            },
                            DialogHelper.LENGTH_LONG
                        )
                    }
                }
            })
    }

    /**
     * Both alertError overloads need the fragment's view to anchor the snackbar.
     */
    private fun alertError(message: String) {
        Snackbar.make(view!!, message, Snackbar.LENGTH_SHORT).show()
    }

    private fun alertError(@StringRes message: Int) {
        Snackbar.make(view!!, getString(message), Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        private val LOG_TAG = MeetingOutPutAdd::class.java.simpleName
        private const val REQUEST_SELECT_CIRCLE_USERS = 1
        /**
         * Output type codes passed in the arguments under EXTRA_OUT_TYPE and copied into
         * outPutInfo.outType in onCreate.
         */
        const val OUT_TYPE_TASK = "0003"
        const val OUT_TYPE_PROJECT = "0004"
        private val EXTRA_OUT_TYPE = "com.yx.EXTRA_TYPE"
    }
}
