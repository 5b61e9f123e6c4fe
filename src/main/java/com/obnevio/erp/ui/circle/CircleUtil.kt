/*
 * Groups shared helpers for the circle screens: integer navigation targets, Bundle keys and
 * viewing modes; dialog launchers; a member summary; navigation; and meeting broadcasts. Callers
 * usually build arguments with getArgs. They then hand that Bundle either to one of the add
 * helpers, which opens a dialog and reports success through the given listener, or to
 * startFragment, which posts a UICircleMain.MenuSelectEvent on the default EventBus. The three
 * send functions read MeetingFragment's shared static state (isController, twoController,
 * mSession, mMeetingModel). They publish a map payload on the session topic only when this client
 * is the controller.
 */
package com.obnevio.erp.ui.circle

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.dia.DialogAddNewCommonChildItem
import com.obnevio.erp.ui.circle.dia.DialogAddNewDuty
import com.obnevio.erp.ui.circle.dia.DialogAddNewField
import com.obnevio.erp.ui.circle.dia.DialogAddNewInfoItem
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission
import com.obnevio.erp.ui.circle.dia.DialogAddNewOtherItem
import com.obnevio.erp.ui.circle.dia.DialogAddNewPolicy
import com.obnevio.erp.ui.circle.dia.DialogAddNewProgram
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.ui.im.MessageFactory

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

object CircleUtil {
    /**
     * The KEY_TO_ values are distinct ints from 0 through 14, so a new target needs an unused
     * number to keep any two targets from comparing equal.
     */
    const val KEY_TO_WORK_SPACE = 0
    const val KEY_TO_ROLE = 1
    const val KEY_TO_MISSION = 2
    const val KEY_TO_PROJECT = 3
    const val KEY_TO_WORKLIST = 4
    const val KEY_TO_TARGET = 5
    const val KEY_TO_TENSION = 6
    const val KEY_TO_MEETING = 7
    const val KEY_TO_FIELD = 8
    const val KEY_TO_POLICY = 9
    const val KEY_TO_INFO = 10
    const val KEY_TO_OTHER = 11
    const val KEY_TO_DUTY = 12
    const val KEY_TO_RECORD = 13
    const val KEY_TO_MEETING_LIST = 14

    /**
     * These are string keys for Bundle entries: getArgs fills KEY_ID, KEY_CODE, KEY_P_CODE,
     * KEY_R_CODE and KEY_TITLE, and the rest are not used inside this object.
     */
    const val KEY_STRING_0 = "KEY_STRING_0"
    const val KEY_STRING_1 = "KEY_STRING_1"
    const val KEY_LIST = "KEY_LIST"
    const val KEY_ID = "KEY_ID"
    const val KEY_MEETING = "KEY_MEETING"
    const val KEY_CODE = "KEY_CODE"
    const val KEY_P_CODE = "KEY_P_CODE"
    const val KEY_TITLE = "KEY_TITLE"
    const val KEY_TO = "KEY_TO"
    const val KEY_FROM = "KEY_FROM"
    const val KEY_MODE = "KEY_MODE"
    const val KEY_MEETING_ID = "KEY_MEETING_ID"
    const val KEY_R_CODE = "KEY_R_CODE"

    // 自己
    const val MODE_SELF = 100

    // 其他相关人员
    const val MODE_OTHER = 101

    // 上级
    const val MODE_MANAGER = 102

    // 只看
    const val MODE_VIEW = 103
    /**
     * Each add helper below repeats one sequence with a different dialog class: create the dialog,
     * attach the args, register the success listener, then show it.
     */
    fun addNewCommonChildItem(
        args: Bundle,
        callback: OnRequestSuccessListener,
        fragmentManager: FragmentManager
    ) {
        val dialog = DialogAddNewCommonChildItem()
        // Arguments are set before show because a Fragment rejects setArguments once it has been
        // added and its state saved.
        dialog.arguments = args
        dialog.setSuccessListener(callback)
        // With a null tag the dialog cannot be found by tag later, and calling this twice shows
        // two dialogs.
        dialog.show(fragmentManager, null)
    }

    fun addNewProgram(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewProgram()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addOtherItem(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewOtherItem()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addNewMission(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewMission()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addField(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewField()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addPolicy(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewPolicy()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addInfo(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewInfoItem()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }

    fun addDuty(args: Bundle, callback: OnRequestSuccessListener, fragmentManager: FragmentManager) {
        val program = DialogAddNewDuty()
        program.arguments = args
        program.setSuccessListener(callback)
        program.show(fragmentManager, null)
    }


    /**
     * Summarises uSub: with exactly one entry it returns that user's cName from DBHelper,
     * otherwise it returns the count, so three entries give "3个小伙伴", and both an empty list and a
     * null list give "0个小伙伴".
     */
    fun getMateString(model: WorkSpaceModel): String {
        return if (model.uSub != null) {
            if (model.uSub!!.size == 1) {
                DBHelper.instance().getUserInfo(model.uSub!![0].userId).cName
            } else {
                String.format("%d个小伙伴", model.uSub!!.size)
            }
        } else {
            String.format("0个小伙伴")
        }
    }


    /**
     * 通用的argument传参
     */
    fun getArgs(id: String, code: String, pCode: String, rCode: String, title: String) = bundleOf(
            KEY_ID to id,
            KEY_CODE to code,
            KEY_P_CODE to pCode,
            KEY_R_CODE to rCode,
            KEY_TITLE to title
    )

    /**
     * Navigation happens through an EventBus post, not a direct transaction. openType defaults to
     * OPEN_TYPE_NEW and is passed through unchanged.
     */
    fun startFragment(clazzName: String, args: Bundle, openType: Int = MenuModel.OPEN_TYPE_NEW) {
        // EventBus delivers the event to whatever subscribers are registered for MenuSelectEvent,
        // and with none registered the post has no effect here.
        EventBus.getDefault().post(UICircleMain.MenuSelectEvent(clazzName, openType, args))
    }

    /**
     * 发送刷新指定指标
     */
    fun sendRefreshTargetMessage(actionType: Int, dataId: String, model: Any) {
        // Only the controller broadcasts, and when twoController is set or there is no session the
        // call returns silently without sending.
        if (MeetingFragment.isController) {
            if (MeetingFragment.twoController) return
            val mSession = MeetingFragment.mSession ?: return
            // mMeetingModel is force-unwrapped, so a controller with a session but no meeting
            // model throws here, and the model object goes under query_params.
            val data = arrayOf(
                    "nav_type" to actionType,
                    "data_id" to dataId,
                    "metting_id" to MeetingFragment.mMeetingModel!!.id,
                    "meeting_name" to MeetingFragment.mMeetingModel!!.subject,
                    "query_params" to model
            )
            // The Pair array is spread into a mutable map for createMessage, and the empty
            // callback means the send result is ignored.
            val message = MessageFactory.createMessage(mSession, "", 500, mutableMapOf(*data))
            MessageFactory.sendMessage(mSession.topic, message) {

            }
        }
    }

    /**
     * 发送消息
     */
    fun sendMeetingMessage(actionType: Int, dataId: String = "") {
        // This uses the same gate and payload as sendRefreshTargetMessage but without the model
        // entry, and dataId defaults to an empty string when omitted.
        if (MeetingFragment.isController) {
            if (MeetingFragment.twoController) return
            val mSession = MeetingFragment.mSession ?: return
            val data = arrayOf(
                    "nav_type" to actionType,
                    "data_id" to dataId,
                    "metting_id" to MeetingFragment.mMeetingModel!!.id,
                    "meeting_name" to MeetingFragment.mMeetingModel!!.subject
            )
            val message = MessageFactory.createMessage(mSession, "", 500, mutableMapOf(*data))
            MessageFactory.sendMessage(mSession.topic, message) {

            }
        }
    }

    /**
     * 发送刷新张力消息
     */
    fun sendRefreshMeetingMessage(actionType: Int, dataId: String, model: Any) {
        // Unlike the other two senders, this one skips the twoController check, so it sends
        // whenever this client is the controller and a session exists; the model goes under the
        // tension key.
        if (MeetingFragment.isController) {
            val mSession = MeetingFragment.mSession ?: return
            val data = arrayOf(
                    "nav_type" to actionType,
                    "data_id" to dataId,
                    "metting_id" to MeetingFragment.mMeetingModel!!.id,
                    "meeting_name" to MeetingFragment.mMeetingModel!!.subject,
                    "tension" to model
            )
            val message = MessageFactory.createMessage(mSession, "", 500, mutableMapOf(*data))
            MessageFactory.sendMessage(mSession.topic, message) {

            }
        }
    }

    /**
     * This delegates to the activity's own back handling, so any back-press logic the activity
     * overrides also runs.
     */
    fun goBack(activity: Activity) {
        activity.onBackPressed()
    }


}
