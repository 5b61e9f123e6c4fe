/*
 * A bottom-sheet search dialog with one text field and a search button. Each edit is trimmed and
 * stored in the companion's params_supplier_id. That value is shared by every instance of the
 * dialog and is placed back into the field when the view is built. The button only calls the
 * registered listener's search(), so the listener has to read params_supplier_id itself. The
 * caller must set arguments before onCreate, and should call setSearchListener, or the button does
 * nothing.
 */
package com.obnevio.erp.ui.information.design.fabric

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.design.base.listener.SearchListener

class DialogFabricSearch : BottomSheetDialogFragment(), View.OnClickListener{

    private var listener:SearchListener? = null

    private var mHint:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the dialog was shown without arguments; a missing KEY_HINT entry
        // just leaves the hint null.
        mHint = arguments!!.getString(KEY_HINT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fabric_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<EditText>(R.id.et_supplier_id).hint = mHint
        // This prefill runs before the watcher is attached, so it does not rewrite
        // params_supplier_id.
        requireView().findViewById<EditText>(R.id.et_supplier_id).setText(params_supplier_id)
        requireView().findViewById<EditText>(R.id.et_supplier_id).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 去除首尾空白字符后保存
                val str = s.toString()
                // The loop trims both ends, counting any char up to ' ' (controls included) as
                // space. It walks start forward to the first non-space, then walks end back. For "
                // ab " this gives start 2 and end 3, so the result is "ab". An empty or all-space
                // string ends with start past end, so substring returns "".
                var start = 0
                var end = str.length - 1

                var onStart = true
                while (start <= end){
                    var isSpace = str[if (onStart) start else end] <= ' '
                    if (onStart){
                        if (!isSpace){
                            onStart = false
                        }else{
                            start++
                        }
                    }else{
                        if (isSpace){
                            end--
                        }else{
                            break
                        }
                    }
                }
                params_supplier_id = str.substring(start, end + 1)
            }
        })
        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_search ->{
                listener?.search()
            }
        }
    }

    fun setSearchListener(listener: SearchListener){
        this.listener = listener
    }

    companion object {
        val KEY_HINT = "KEY_HINT"

        /**
         * Kept in the companion object, so the last typed value outlives the dialog and is seen by
         * every instance and by the listener.
         */
        var params_supplier_id = ""
    }
}
