/*
 * Lets the user link sub-circles to the current circle. The current circle's title, id and code
 * come from the fragment arguments. A multi-select circle dialog appends the picked circles to
 * subCircleList, which backs the RecyclerView. On create, the id and the picked circles' codes go
 * to CircleRepository2.saveLink, and the returned result is observed. Both buttons stay disabled
 * while the request runs. They are re-enabled only on failure, while success shows a toast and
 * dismisses after a delay.
 */
package com.obnevio.erp.ui.circle.action

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleDetail
import com.obnevio.erp.repository.CircleRepository2
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.dia.BaseAddNewFrag
import com.obnevio.erp.ui.common.CircleOrRoleAdapter

class DialogCircleLink : BaseAddNewFrag() {

    override fun getOkBtn(): Button =
        requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button =
        requireView().findViewById(R.id.btn_cancel)

    /**
     * Always passes; the real checks for a code and at least one picked circle happen in saveLink.
     */
    override fun checkParams(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_link, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_label_122)
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).apply {
            visibility = View.VISIBLE
            // Arguments must be set before the dialog is shown, or the !! throws here.
            text = String.format("当前圈子:  %s", arguments!!.getString("KEY_TITLE"))
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            saveLink()
        }
        // The apply block makes the list and its select button visible. The also block gives the
        // adapter subCircleList, so later appends only need a notify.
        requireView().findViewById<RecyclerView>(R.id.rv_sub_circle).apply {
            visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_select_sub_circle).visibility = View.VISIBLE
        }.also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = CircleOrRoleAdapter(subCircleList)
        }
        requireView().findViewById<Button>(R.id.btn_select_sub_circle).setOnClickListener {
            selectSubCircle()
        }
    }

    /**
     * Shared by the adapter, the selection listener and saveLink. Picks are only appended: picking
     * a circle again adds it again, and nothing here removes entries.
     */
    private val subCircleList = mutableListOf<CircleDetail>()
    private fun selectSubCircle() {
        val dia = DialogSelectCircle()
        dia.type = DialogSelectCircle.TYPE_MULTI
        dia.selectType = DialogSelectCircle.SELECT_TYPE_ALL
        dia.successListener = object : OnRequestSuccessListener {
            override fun success() {
                // An empty selection leaves the list and the adapter untouched.
                if (dia.selected.isEmpty()) {
                    return
                }
                dia.selected.forEach {
                    subCircleList.add(
                        CircleDetail(0).apply {
                            this.id = it.id
                            this.pId = it.pId
                            this.gId = it.gId
                            this.proName = it.proName
                            this.company = it.company
                            this.type = it.typeSub
                            this.rCode = it.rCode
                            this.pCode = it.pCode
                            this.code = it.code
                            this.isManagement = it.isManagement
                            this.managementUser = it.managementUser
                            this.index = it.nIndex
                            this.isComplete = it.isComplete
                            this.createUsername = it.createName
                            this.createTime = it.createTime ?: ""
                        }
                    )
                }
                // Refreshes the whole adapter, since several entries may have been appended at
                // once.
                requireView().findViewById<RecyclerView>(R.id.rv_sub_circle).adapter?.notifyDataSetChanged()
            }
        }
        // Shown with childFragmentManager, so the picker is a child of this dialog.
        dia.show(childFragmentManager, null)
    }

    private fun saveLink() {
        // KEY_CODE is only checked for emptiness here. The request itself sends KEY_ID, falling
        // back to "" when it is missing.
        val code = arguments!!.getString("KEY_CODE")
        if (TextUtils.isEmpty(code)) {
            context?.apply {
                Toast.makeText(this, "圈子错误，请重试", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (subCircleList.isEmpty()) {
            context?.apply {
                Toast.makeText(this, "没有关联任何圈子", Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Blocks a second submit or a cancel while the request is pending.
        getOkBtn().isEnabled = false
        getCancelBtn().isEnabled = false

        // Only the code of each picked circle is sent; for example, picks with codes "a" and "b"
        // send ["a", "b"]. The result is observed with this fragment as the lifecycle owner.
        CircleRepository2.saveLink(arguments!!.getString("KEY_ID") ?: "", subCircleList.map { it.code }).observe(this,
            Observer { t ->
                if (t?.isSuccess == true) {
                    context?.apply {
                        Toast.makeText(this, "关联成功", Toast.LENGTH_SHORT).show()
                    }
                    // Close once the success toast has had time to show.
                    Handler().postDelayed({ dismissCustom() }, 2500)
                } else {
                    // A null result or a non-success result lands here. The buttons are
                    // re-enabled, and the server message is shown, or requestError when there is
                    // none.
                    getOkBtn().isEnabled = true
                    getCancelBtn().isEnabled = true
                    context?.apply {
                        Toast.makeText(this, t?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        )
    }

}
