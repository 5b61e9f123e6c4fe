/*
 * Shows a form for creating an info item: a required name, a description, and circles/roles picked
 * from a list fetched from the server. onStart fills circleList in the background. The pick dialog
 * and the clickable label both read and change the checked flags on those pairs, and setCircleText
 * redraws the label from them. checkParams turns the form and the checked pairs into the params
 * map, and btn_create hands off to createNewItem.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.utils.AlertDialogUtils

import kotlinx.android.synthetic.main.fragment_circle_add_new_item1.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogAddNewInfoItem: BaseAddNewFrag() {

    override fun getOkBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
    }

    /**
     * Returns false, writing nothing to params, when the trimmed name is empty, so a name of only
     * spaces fails. Otherwise it fills params and returns true.
     */
    override fun checkParams(): Boolean {
        val name = et_name.text.toString().trim()
        val description = et_description.text.toString().trim()

        if (TextUtils.isEmpty(name)){
            context?.let {
                Toast.makeText(it,"* 为必填项", Toast.LENGTH_SHORT).show()
            }
            return false
        }

        val selectList = circleList.filter {
            it.isChecked()
        }

        // rCode and pCode both take the KEY_CODE argument. arguments!! throws if the fragment has
        // no arguments, and Bundle.getInt gives 0 when KEY_STRING_0 is absent.
        params = mapOf(
            "typeSub" to "0014",
            "proName" to name,
            "rCode" to arguments!!["KEY_CODE"],
            "pCode" to arguments!!["KEY_CODE"],
            "describe" to description,
            "uId" to "",
            "state" to "0",
            "dType" to arguments!!.getInt("KEY_STRING_0"),
            "rate" to "0",
            "webSite" to selectList.joinToString(transform = {
                it.paramValue() ?: ""
            })
        )

        return true
    }

    /**
     * Shared by the pick dialog, the label and checkParams; the checked flags on these pairs are
     * the only record of the selection.
     */
    val circleList = ArrayList<CodeNamePair>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_item1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_info)
        tv_name_label.visibility = View.VISIBLE
        et_name.visibility = View.VISIBLE
        tv_description_label.visibility = View.VISIBLE
        tv_description_label.text = getString(R.string.text_circle_label_22)
        et_description.visibility = View.VISIBLE

        iv_add_circle.setOnClickListener {
            val builder = AlertDialog.Builder(this.context)
            builder.setTitle("请选择圈子/角色")
            // The dialog cannot be closed by back or an outside tap, so it ends only through one
            // of its two buttons.
            builder.setCancelable(false)
            // Labels and initial ticks are copied by index, so position i in ss and zs refers to
            // circleList[i].
            val ss: Array<CharSequence> = Array(circleList.size){
                circleList[it].showValue() ?: ""
            }

            val zs = BooleanArray(circleList.size){
                circleList[it].isChecked()
            }

            // Toggles are kept in zs and written into circleList only by 确定, which also refreshes
            // the label, so a cancelled dialog leaves the choice as it was.
            builder.setMultiChoiceItems(ss,zs){ _, which, isChecked ->
                zs[which] = isChecked
            }

            builder.setPositiveButton("确定") { _, _ ->
                zs.forEachIndexed { i, checked -> circleList[i].setChecked(checked) }
                setCircleText()
            }

            // Closes without writing zs back, so circleList keeps its earlier flags.
            builder.setNegativeButton("取消") {
                    dialog, _ -> dialog.dismiss()
            }
            builder.show()
        }

        btn_cancel.setOnClickListener {
            dismiss()
        }

        btn_create.setOnClickListener {
            createNewItem()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so circleList is cleared and rebuilt from the server each
        // time; circles ticked before keep their tick.
        loadCircle()
    }

    private fun loadCircle() {

        // The network call runs off the main thread, and the result is handled in uiThread because
        // it touches views and circleList.
        doAsync {
            val res = CircleHttpUtil.loadCircle()
            uiThread {

                // Only code 0 is treated as success. Any other code shows res.msg and leaves
                // circleList unchanged.
                if (res.code == 0){
                    val arr = JSON.parseObject(res.data).getJSONArray("Rows")

                    // Checked codes are captured before clear(), because clearing discards the old
                    // pairs and their flags.
                    val checkedCodes = circleList.filter { it.isChecked() }.map { it.paramValue() }
                    circleList.clear()

                    for (i in 0 until arr.size){
                        val pair = CodeNamePair(
                            arr.getJSONObject(i).getString("Code"),
                            arr.getJSONObject(i).getString("ProName"),
                            arr.getJSONObject(i).getIntValue("Id")
                        )
                        // A fresh pair is checked only if its paramValue() equals the code of a
                        // previously checked pair.
                        pair.setChecked(checkedCodes.contains(pair.paramValue()))
                        circleList.add(pair)
                    }
                    // The label's remove taps act on the rebuilt entries from now on.
                    if (view != null) setCircleText()
                } else {
                    context?.let {
                        Toast.makeText(it,res.msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Renders each checked pair as a tappable name. Tapping one asks for confirmation, and the
     * block passed for it unchecks the pair and redraws the label.
     */
    fun setCircleText() {
        val sb = SpannableStringBuilder()
        for (pair in circleList.filter {
            it.isChecked()
        }) {
            val span = SpannableString(pair.showValue())
            span.setSpan(object: ClickableSpan(){
                override fun onClick(widget: View?) {
                    AlertDialogUtils.showConfirmDialog(context!!,
                        String.format("移除圈子/角色 %s ?", pair.showValue()),{
                        pair.setChecked(false)
                        setCircleText()
                    }){}
                }

                // Draws the link in a fixed color without an underline.
                override fun updateDrawState(ds: TextPaint?) {
                    super.updateDrawState(ds)
                    ds?.color = 0xff387dcc.toInt()
                    ds?.isUnderlineText = false
                }
            },0,span.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Each name is followed by " ,", so checked names X and Y build "X ,Y ," before the
            // last character is trimmed.
            sb.append(span).append(" ,")
        }
        // text is the same object as sb, so the delete below changes what is shown.
        val text: CharSequence = sb
        // drop the trailing comma, keeping the clickable spans
        if (!TextUtils.isEmpty(text)) sb.delete(sb.length - 1, sb.length)
        val target = requireView().findViewById<AppCompatTextView>(R.id.et_to_role_or_circle)
        target.text = text
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        target.movementMethod = LinkMovementMethod.getInstance()
    }
}
