/*
 * A dialog that offers edit and delete rows. The caller sets listener and a type before showing
 * it. onStart hides rows according to the type, and tapping a row calls the matching listener
 * method and then dismisses the dialog.
 */
package com.obnevio.erp.ui.canteen.seller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.obnevio.erp.R

class DialogAddNewItem : DialogFragment() {
    /**
     * Must be set before a row is tapped, because both click handlers dereference it with !!.
     */
    var listener: ChooseListener? = null
    /**
     * A value other than the three type constants leaves both rows as the layout defines them.
     */
    var mType: Int = 0

    companion object {
        val TYPE_EDIT = 1111
        val TYPE_DELETE = 2222
        val TYPE_ALL = 3333
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_new_food_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ConstraintLayout>(R.id.lay_edit).setOnClickListener(View.OnClickListener {
            listener!!.edit()
            dismiss()

        })

        requireView().findViewById<ConstraintLayout>(R.id.lay_delete).setOnClickListener(View.OnClickListener {
            listener!!.delete()
            dismiss()

        })
    }

    fun setType(type: Int) {
        mType = type
    }

    /**
     * Visibility is applied each time the dialog starts, so a type set after creation but before
     * start still takes effect.
     */
    override fun onStart() {
        super.onStart()

        if (mType == TYPE_EDIT) {
            requireView().findViewById<ConstraintLayout>(R.id.lay_delete).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.lay_edit).visibility = View.VISIBLE
        } else if (mType == TYPE_DELETE) {
            requireView().findViewById<ConstraintLayout>(R.id.lay_delete).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.lay_edit).visibility = View.GONE
        } else if (mType == TYPE_ALL) {
            requireView().findViewById<ConstraintLayout>(R.id.lay_delete).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.lay_edit).visibility = View.VISIBLE
        }
    }

    interface ChooseListener {
        fun edit()
        fun delete()
    }
}
