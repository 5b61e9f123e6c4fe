/*
 * Supplies shared row behaviour for workspace circle lists, with subclasses providing the toolbar
 * and data binding. Display helpers colour overdue unfinished items and strike text through.
 * Action helpers open dialogs to add or remove users and to move or copy items, and they take a
 * caller callback to run on success. Deletion and completion call CircleHttpUtil inside doAsync,
 * then update the list, model and adapter in uiThread, so the adapter is only notified on the main
 * thread. initViews fixes the order in which subclass hooks run for each bind.
 */
package com.obnevio.erp.ui.circle.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.action.DialogCircleAddUser
import com.obnevio.erp.ui.circle.action.DialogCircleRemoveUser
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.utils.AlertDialogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

abstract class BaseItemHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

    abstract fun getToolBar(): Toolbar?

    abstract fun bindData(model: WorkSpaceModel?)

    abstract fun initToolBar(model: WorkSpaceModel)


    /**
     * Seconds are fixed at 00, so the current time is rounded down to the minute before comparing;
     * endTime is compared as a plain string, which matches time order only when it uses this same
     * zero-padded layout.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)

    /**
     * Red only when isComplete is 0 and endTime sorts strictly before the current minute; an
     * endTime equal to the current minute, or a null or empty one, gets the primary colour.
     */
    protected fun setUnCheckedRed(model: WorkSpaceModel, tv: TextView) {
        if (!TextUtils.isEmpty(model.endTime)) {
            if (model.isComplete == 0 && (model.endTime ?: "") < sdf.format(Date(System.currentTimeMillis()))) {
                tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed500))
            } else {
                tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorDarkPrimary))
            }
        } else {
            tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorDarkPrimary))
        }
    }


    /**
     * Runs only after the user confirms; the row is located again with indexOf (equals) rather
     * than a stored position, so a model already gone from the list gives -1 and nothing is
     * removed or notified.
     */
    fun deleteItem(model: WorkSpaceModel, list: ArrayList<WorkSpaceModel>, adapter: RecyclerView.Adapter<BaseItemHolder>, context: Context) {
        AlertDialogUtils.showConfirmDialog(context, context.getString(R.string.text_circle_hint_1), {
            doAsync {
                val res = CircleHttpUtil.deleteCircle(model)
                uiThread {
                    if (res.code == 0) {
                        val index = list.indexOf(model)
                        if (index >= 0) {
                            list.removeAt(index)
                            adapter.notifyItemRemoved(index)
                        }
                    } else {
                        context?.toast("删除失败")
                    }
                }
            }
        }, {})
    }

    /**
     * The dialog gets its arguments from the model's identifiers and name, and it is shown on the
     * fragment's child manager; addNewCallback runs only when the dialog reports success.
     */
    fun removeUser(fragment: Fragment, model: WorkSpaceModel, addNewCallback: () -> Unit) {
        val user = DialogCircleRemoveUser()
        user.arguments = CircleUtil.getArgs(model.id.toString(), model.code, model.pCode, model.rCode, model.proName)
        user.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                addNewCallback()
            }
        })
        user.show(fragment.childFragmentManager, null)
    }

    /**
     * Same flow as removeUser but with the add dialog; the caller decides what to refresh in
     * addNewCallback.
     */
    fun addUser(fragment: Fragment, model: WorkSpaceModel, addNewCallback: () -> Unit) {
        val user = DialogCircleAddUser()
        user.arguments = CircleUtil.getArgs(model.id.toString(), model.code, model.pCode, model.rCode, model.proName)
        user.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                addNewCallback()
            }
        })
        user.show(fragment.childFragmentManager, null)
    }

    /**
     * bindData runs first, then the menu is cleared so a recycled holder does not keep the
     * previous item's entries, and initToolBar adds new ones only for a non-null model.
     */
    fun initViews(model: WorkSpaceModel?) {
        bindData(model)
        getToolBar()?.menu?.clear()
        model?.let { initToolBar(it) }
    }

    /**
     * Fires the view's click listener as if tapped; a null view does nothing.
     */
    fun enter(toolBar: View?) {
        toolBar?.callOnClick()
    }

    /**
     * Only the first selected circle is used, and an empty selection ends silently; any reqCode
     * other than the two handled shows no confirmation and makes no request.
     */
    protected fun moveOrCopyCircle(fragment: Fragment, model: WorkSpaceModel, reqCode: Int, successCallback: () -> Unit) {

        val circle = DialogSelectCircle()
        circle.setSuccessListener(object : OnRequestSuccessListener {
            override fun success() {
                if (circle.selected.isEmpty())
                    return
                val circleModel = circle.selected[0]
                val fromCode = model.code
                val fromName = model.proName
                val toCode = circleModel.code
                val toName = circleModel.proName
                // 1234 moves the item, 5678 copies it
                when (reqCode) {
                    1234 -> {
                        // The third argument to moveCircle picks the operation: 1 here, 2 in the
                        // copy branch; a non-zero result code shows the server's msg.
                        AlertDialogUtils.showConfirmDialog(fragment.context!!, String.format("确认把 %s 移动到 %s ?", fromName, toName), {
                            doAsync {
                                val res = CircleHttpUtil.moveCircle(fromCode, toCode, 1)
                                uiThread {
                                    if (res.code == 0) {
                                        fragment.context?.toast("Move Item Success.")
                                        successCallback()
                                    } else {
                                        fragment.context?.toast(res.msg)
                                    }
                                }
                            }
                        }, {})
                    }
                    5678 -> {
                        AlertDialogUtils.showConfirmDialog(fragment.context!!, String.format("确认把 %s 复制到 %s ?", fromName, toName), {
                            doAsync {
                                val res = CircleHttpUtil.moveCircle(fromCode, toCode, 2)
                                uiThread {
                                    if (res.code == 0) {
                                        fragment.context?.toast("Copy Item Success.")
                                        successCallback()
                                    } else {
                                        fragment.context?.toast(res.msg)
                                    }
                                }
                            }
                        }, {})
                    }
                }
            }
        })
        circle.show(fragment.childFragmentManager, null)

    }

    /**
     * The local flag flips only after a zero result code: 1 becomes 0 and any other value becomes
     * 1, so 0 → 1 → 0 across two successful calls; on failure the model stays as it was.
     */
    fun completeMission(model: WorkSpaceModel, adapter: RecyclerView.Adapter<BaseItemHolder>) {
        doAsync {
            val res = CircleHttpUtil.completeMission(model)
            uiThread {
                if (res.code == 0) {
                    if (model.isComplete == 1)
                        model.isComplete = 0
                    else
                        model.isComplete = 1
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        }
    }

    /**
     * The span covers the whole string, from 0 to str.length; for an empty string it has zero
     * length.
     */
    protected fun getSpannableStr(str: String): CharSequence {
        val span = SpannableString(str)
        span.setSpan(StrikethroughSpan(), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }
}
