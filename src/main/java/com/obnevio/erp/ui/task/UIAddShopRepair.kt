/*
 * Shop repair task form that adds one required repair-location field to the base task screen.
 * onCreateCustomView builds the field and appends it to the container it is given.
 * checkCustomParams rejects a blank value by showing a snackbar and moving focus to the field.
 * fillCustomParams sends the trimmed text as Attribute1. Both methods dereference editPos with !!,
 * so onCreateCustomView must run before either of them. UIAddMachineRepair inherits all of this.
 */
package com.obnevio.erp.ui.task

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obnevio.erp.R

open class UIAddShopRepair : UIAddTaskBase() {
    /**
     * Null until onCreateCustomView assigns it.
     */
    private var editPos: EditText? = null

    override fun taskType(): String {
        return "0001"
    }

    override fun fillCustomParams(params: HashMap<String, Any>) {
        // trim { it <= ' ' } strips spaces and control characters from both ends, so the sent
        // value matches what checkCustomParams tested.
        params.put("Attribute1", this.editPos!!.getText().toString().trim { it <= ' ' });
    }

    override fun checkCustomParams(): Boolean {
        if (TextUtils.isEmpty(this.editPos!!.getText().toString().trim { it <= ' ' })) {
            showSnackBarShort("请填写维修部位", null, null);
            this.editPos!!.requestFocus()
            return false;
        } else {
            return true
        }
    }

    override fun onCreateCustomView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?) {
        val context = context!!
        val dimen = context.resources.getDimensionPixelSize(R.dimen.size8)
        this.editPos = TextInputEditText(context)
        editPos!!.setBackgroundColor(Color.TRANSPARENT)
        // Inner padding is half of size8 on each side, for example 8px when size8 is 16px.
        editPos!!.setPadding(dimen shr 1, dimen shr 1, dimen shr 1, dimen shr 1)
        editPos!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        val inputEdit = TextInputLayout(context)
        inputEdit.setBackgroundResource(R.drawable.item_digest_related_bg)
        inputEdit.setHint("维修部位")
        inputEdit.setPadding(0, dimen shr 1, 0, dimen shr 1)
        inputEdit.addView(editPos, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val layoutParam = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Side margins are twice size8, and top and bottom equal it, for example 32px and 16px
        // when size8 is 16px.
        layoutParam.setMargins(dimen shl 1, dimen, dimen shl 1, dimen)
        container.addView(inputEdit, layoutParam)
    }

    override fun contentHint(): String {
        return "文字描述"
    }
}
