/*
 * Fragment screen, a subclass of UISinglePointBase, that collects a score, an add or subtract
 * choice, a remark and a set of selected users, checks them, and submits them through the
 * inherited saveDirect. sysType is set to 2 before the base onCreate runs, and createParams sends
 * that value with a fixed parentId. onViewCreated wires the attachment grid, the horizontal user
 * list and the save button, and onStart calls getRule each time the fragment starts. save splits
 * the score total between users found in userListV and all other users, checks each total against
 * ruleModel, then disables the button and submits.
 */
package com.obnevio.erp.ui.information.point

import android.os.Bundle
import android.text.TextUtils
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

class UISinglePointNoLimit : UISinglePointBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // sysType is set before super.onCreate so the base class already sees 2 during its own
        // creation, and createParams later sends the same value.
        sysType = 2
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rb = requireView().findViewById<RadioButton>(R.id.rb_add)
        // Add mode is checked by default, so save treats the entered number as positive unless
        // rb_minus is chosen.
        rb.isChecked = true
        val btn = requireView().findViewById<Button>(R.id.btn_save)
        btn.setOnClickListener { save() }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcv_pic)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter =
            AttachmentAdapterAdd(
                context!!, dataList, false, this, false
            )
        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.list_name)
        recyclerView2.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_name).adapter = userAdapter
    }

    override fun onStart() {
        super.onStart()
        // Running getRule in onStart rather than onCreate repeats it whenever the fragment becomes
        // started again.
        getRule()
    }

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // parentId is fixed at 70 for this screen, while sysType comes from the field set in
        // onCreate.
        params["parentId"] = 70
        params["sysType"] = sysType
        return params
    }

    fun save() {
        val et_score = requireView().findViewById<EditText>(R.id.et_score)
        // An empty score ends save with a toast before any parsing or user check.
        if (TextUtils.isEmpty(et_score.text)) {
            activity?.apply {
                Toast.makeText(
                    this,
                    "分数必填",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (userList.isEmpty()) {
            activity?.apply {
                Toast.makeText(
                    this,
                    "人员未选择",
                    Toast.LENGTH_SHORT
                ).show()
            }

            return
        }
        // checkIPO is inherited, and a false result ends save with no further message from this
        // method.
        if (!checkIPO()) return
        val sb = StringBuilder()
        userList.forEach {
            sb.append(it.userId).append(",")
        }
        // trim(',') removes the trailing separator, so user ids 3 and 8 give "3,8".
        val targetUids = sb.toString().trim(',')
        // In subtract mode the entered text gets a leading minus sign, so "5" becomes "-5" and
        // parses to -5.0.
        val score = if (requireView().findViewById<RadioButton>(R.id.rb_add).isChecked) {
            requireView().findViewById<EditText>(R.id.et_score).text.toString()
        } else {
            String.format(
                "-%s", requireView().findViewById<EditText>(R.id.et_score).text
            )
        }
        val remark = requireView().findViewById<EditText>(R.id.et_remark).text.toString()
        val point = score.toDouble()
        var Integral = 0.0
        var PIntegral = 0.0
        if (requireView().findViewById<RadioButton>(R.id.rb_add).isChecked) {
            if (point <= 0) {
                activity?.apply {
                    Toast.makeText(
                        this,
                        "输入错误",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            // Each selected user adds the full point value to one total: users contained in
            // userListV go to PIntegral, all others to Integral. For example, 5 points for three
            // users with one in userListV gives PIntegral 5.0 and Integral 10.0.
            userList.forEach { contact ->
                if (userListV.contains(contact)) {
                    PIntegral += point
                } else {
                    Integral += point
                }
            }
            // The total across users is compared, not the per-user score, so Integral 10.0 against
            // a transverseIntegral of 8 stops save.
            if (Integral > 0 && Integral > ruleModel.transverseIntegral) {
                activity?.apply {
                    Toast.makeText(
                        this,
                        "超过横向打分上限",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            if (PIntegral > 0 && PIntegral > ruleModel.portraitIntegral) {
                activity?.apply {
                    Toast.makeText(
                        this,
                        "超过纵向打分上限",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
        } else if (requireView().findViewById<RadioButton>(R.id.rb_minus).isChecked) {
            if (point >= 0) {
                activity?.apply {
                    Toast.makeText(
                        this,
                        "输入错误",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            userList.forEach { contact ->
                if (userListV.contains(contact)) {
                    PIntegral += point
                } else {
                    Integral += point
                }
            }
            // Totals are negative in subtract mode, so they are negated before the comparison; -3
            // points for two users gives Integral -6.0, which stops save when cumulativeTransverse
            // is below 6.
            if (Integral != 0.0) {
                if (-Integral > ruleModel.cumulativeTransverse) {
                    activity?.apply {
                        Toast.makeText(
                            this,
                            "超过横向已打分数",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
            }
            // The same rule applies to users in userListV, checked against cumulativePortrait.
            if (PIntegral != 0.0) {
                if (-PIntegral > ruleModel.cumulativePortrait) {
                    activity?.apply {
                        Toast.makeText(
                            this,
                            "超过纵向已打分数",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return
                }
            }

        }
        val btnSave = requireView().findViewById<Button>(R.id.btn_save)
        // The button is disabled before submitting so further taps cannot call saveDirect again;
        // nothing in save enables it again.
        btnSave.isEnabled = false
        // Both totals are passed as strings, such as "10.0" and "5.0", and are negative in
        // subtract mode.
        saveDirect(targetUids, score, Integral.toString(), PIntegral.toString(), remark)
    }
}
