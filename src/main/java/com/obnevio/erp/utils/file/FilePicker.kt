/*
 * Collects file-picker settings through chained calls and launches FilePickerActivity for a
 * result. The caller supplies a host with one of the with methods, sets options, then calls start.
 * start packs every setting into a ParamsModel serialized under the "data" extra.
 */
package com.obnevio.erp.utils.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class FilePicker {

    private var mActivity: Activity? = null
    private var mFragment: Fragment? = null

    private var mTitle = ""
    private var mTitleColor = 0
    private var mBackgroundColor = 0
    private var mBackIcon = 0
    private var mSelectorModel = true
    private var mIconStyle = 0
    private var mFileTypes: MutableList<String> = arrayListOf()

    fun with(activity: Activity): FilePicker {
        mActivity = activity
        return this
    }

    fun with(fragment: Fragment): FilePicker {
        mFragment = fragment
        return this
    }

    fun title(title: String): FilePicker {
        mTitle = title
        return this
    }

    private fun titleColor(titleColor: Int): FilePicker {
        mTitleColor = titleColor
        return this
    }

    private fun backgroundColor(backgroundColor: Int): FilePicker {
        mBackgroundColor = backgroundColor
        return this
    }

    private fun backIcon(backIcon: Int): FilePicker {
        mBackIcon = backIcon
        return this
    }

    fun selectorModel(selector: Boolean): FilePicker {
        mSelectorModel = selector
        return this
    }

    private fun iconStyle(iconStyle: Int): FilePicker {
        mIconStyle = iconStyle
        return this
    }

    fun fileFilter(fileFilter: MutableList<String>): FilePicker {
        // The list is stored by reference, so changes the caller makes to it before start are sent
        // too.
        mFileTypes = fileFilter
        return this
    }


    fun start(requestCode: Int) {
        // start needs a host, so calling it before either with method throws.
        if (mActivity == null && mFragment == null) {
            throw RuntimeException("You must pass Activity or Fragment by with method")
        }

        // When both an Activity and a Fragment were given, the Activity wins and the Fragment is
        // ignored.
        if (mActivity != null) {
            mActivity?.let {
                val intent = Intent(it, FilePickerActivity::class.java)
                intent.putExtras(onCreateBundle())
                it.startActivityForResult(intent, requestCode)
            }
        } else {
            mFragment?.let {
                val intent = Intent(it.context, FilePickerActivity::class.java)
                intent.putExtras(onCreateBundle())
                // Launching through the Fragment delivers the result to the Fragment's
                // onActivityResult rather than its Activity's.
                it.startActivityForResult(intent, requestCode)
            }
        }
    }

    private fun onCreateBundle(): Bundle {
        val dataModel = ParamsModel()
        dataModel.backIcon = mBackIcon
        dataModel.backgroundColor = mBackgroundColor
        dataModel.fileTypes = mFileTypes
        dataModel.iconStyle = mIconStyle
        dataModel.selectorMode = mSelectorModel
        dataModel.title = mTitle
        dataModel.titleColor = mTitleColor

        val bundle = Bundle()
        // The receiving activity must read the ParamsModel back under the same "data" key.
        bundle.putSerializable("data", dataModel)
        return bundle
    }
}
