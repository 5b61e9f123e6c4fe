/*
 * Lets a user award or deduct a score for selected people, check it against limits, and then
 * either submit it or route it to an application. onCreate fixes sysType to 1 before the base
 * class initialises, and onViewCreated wires the save button and the picture and name lists. Each
 * onStart calls getRule, and save reads ruleModel and ruleList against the entered score. In save,
 * the score is signed by the add or minus radio button, summed per person into vertical or
 * horizontal totals, and checked against the rule limits. It then goes to saveDirect or gotoApply
 * depending on isSign and the allowed range.
 */
package com.obnevio.erp.ui.information.point

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterAdd
import com.obnevio.erp.utils.SvrApis

class UISinglePointLimit : UISinglePointBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so sysType is already 1 while the base onCreate runs and
        // later when createParams reads it.
        sysType = 1
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add mode is the default, and save derives the score's sign from this button.
        requireView().findViewById<RadioButton>(R.id.rb_add).isChecked = true
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            save()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).layoutManager =
                GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter =
                AttachmentAdapterAdd(context!!, dataList, false, this, false)
        requireView().findViewById<RecyclerView>(R.id.list_name).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_name).adapter = userAdapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the rules are requested again whenever the screen returns to the
        // foreground.
        getRule()
    }

    fun save() {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_score).text)) {
            activity?.apply {
                Toast.makeText(this, "分数必填", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (userList.isEmpty()) {
            activity?.apply {
                Toast.makeText(this, "人员未选择", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // The checkIPO check runs only once a score and at least one person are present, and a
        // false result ends the save silently here.
        if (!checkIPO()) return

        // Joins ids with commas and then trims the trailing one, so user ids 3 and 7 give "3,7".
        val ids = StringBuilder()
        for (contact in userList) {
            ids.append(contact.userId)
            ids.append(",")
        }
        val idsEnd = ids.trim(',').toString()

        // In minus mode the typed text gets a leading minus, so "5" becomes "-5", while add mode
        // keeps "5".
        val fsScore = if (requireView().findViewById<RadioButton>(R.id.rb_add).isChecked)
            requireView().findViewById<EditText>(R.id.et_score).text.toString()
        else
            String.format("-%s",
                    requireView().findViewById<EditText>(R.id.et_score).text)

        val remarks = requireView().findViewById<EditText>(R.id.et_remark).text.toString()

        var transverseScore = 0.0
        var portraitScore = 0.0
        val fsScoreCal = fsScore.toDouble()

        // Users found in userListV add to the vertical total and everyone else to the horizontal
        // one, for example +5 for three users with one in userListV gives portrait 5 and
        // transverse 10.
        when {
            requireView().findViewById<RadioButton>(R.id.rb_add).isChecked -> {
                if (fsScoreCal <= 0) {
                    activity?.apply {
                        Toast.makeText(this, "输入错误", Toast.LENGTH_SHORT).show()
                    }
                    return
                }

                for (i in userList) {
                    if (userListV.contains(i)) {
                        portraitScore += fsScoreCal
                    } else {
                        transverseScore += fsScoreCal
                    }
                }
                // Each total is compared with its limit only when that direction actually received
                // points.
                if (transverseScore > 0 && transverseScore > ruleModel.transverseIntegral) {
                    activity?.apply {
                        Toast.makeText(this, "超过横向打分上限", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                if (portraitScore > 0 && portraitScore > ruleModel.portraitIntegral) {
                    activity?.apply {
                        Toast.makeText(this, "超过纵向打分上限", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
            }
            requireView().findViewById<RadioButton>(R.id.rb_minus).isChecked -> {
                if (fsScoreCal >= 0) {
                    activity?.apply {
                        Toast.makeText(this, "输入错误", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                for (i in userList) {
                    if (userListV.contains(i)) {
                        portraitScore += fsScoreCal
                    } else {
                        transverseScore += fsScoreCal
                    }
                }
                // Deductions are negative, so the total is negated before comparing, for example
                // -5 for two horizontal users gives 10, which is checked against
                // cumulativeTransverse.
                if (transverseScore != 0.0) {
                    if (0 - transverseScore > ruleModel.cumulativeTransverse) {
                        activity?.apply {
                            Toast.makeText(this, "超过横向已打分数", Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                }
                if (portraitScore != 0.0) {
                    if (0 - portraitScore > ruleModel.cumulativePortrait) {
                        activity?.apply {
                            Toast.makeText(this, "超过纵向已打分数", Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                }

            }
        }
        // Disabled before dispatch to block repeat taps, and the permission-denied branches below
        // turn it back on.
        requireView().findViewById<Button>(R.id.btn_save).isEnabled = false
        // When isSign is 0, the limit-checked score is submitted directly without any range check.
        if (ruleModel.isSign == 0) {
            saveDirect(idsEnd, fsScore, transverseScore.toString(), portraitScore.toString(), remarks)
            return
        }

        // With no ranges loaded, scores from -3 to 3 inclusive are saved directly, and a score
        // such as -4 goes to gotoApply.
        if (ruleList.isEmpty()) {
            if (fsScoreCal < -3 || fsScoreCal > 3) {
                gotoApply(fsScore, remarks)
            } else {
                saveDirect(idsEnd, fsScore, transverseScore.toString(), portraitScore.toString(), remarks)
            }
            return
        }
        // Indexes 0 and 1 are both read, so a non-empty ruleList needs two entries. If entry 0 is
        // negative it is the lower bound, for example [-2, 5] lets 6 fall outside.
        if (ruleList[0].name < 0) {
            if (fsScoreCal < ruleList[0].name || fsScoreCal > ruleList[1].name) {
                // When mType is 14, an out-of-range score is refused outright instead of becoming
                // an application.
                if (mType == 14) {
                    activity?.apply {
                        Toast.makeText(this, "没有打分权限", Toast.LENGTH_SHORT).show()
                    }
                    requireView().findViewById<Button>(R.id.btn_save).isEnabled = true
                } else {
                    gotoApply(fsScore, remarks)
                }
            } else {
                saveDirect(idsEnd, fsScore, transverseScore.toString(), portraitScore.toString(), remarks)
            }
        } else {
            // Here the order is reversed, with entry 1 as the lower bound, so [5, -2] gives the
            // same range of -2 to 5.
            if (fsScoreCal < ruleList[1].name || fsScoreCal > ruleList[0].name) {
                if (mType == 14) {
                    activity?.apply {
                        Toast.makeText(this, "没有打分权限", Toast.LENGTH_SHORT).show()
                    }
                    requireView().findViewById<Button>(R.id.btn_save).isEnabled = true
                } else {
                    gotoApply(fsScore, remarks)
                }
            } else {
                saveDirect(idsEnd, fsScore, transverseScore.toString(), portraitScore.toString(), remarks)
            }
        }
    }


    /**
     * The request parameters have a fixed parentId of 70 plus the sysType set in onCreate.
     */
    override fun createParams(): java.util.HashMap<String, Any> {
        val params = java.util.HashMap<String, Any>()
        params["parentId"] = 70
        params["sysType"] = sysType
        return params
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            // This matches the id that onCreateOptionsMenu gives the help item, and it opens help
            // with key "3".
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // The item is shown in the action bar when there is room, and its taps arrive in
        // onOptionsItemSelected.
        menu.add(0, R.integer.action_help, 0, R.string.action_help)!!
                .setIcon(R.drawable.ic_help_outline_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
