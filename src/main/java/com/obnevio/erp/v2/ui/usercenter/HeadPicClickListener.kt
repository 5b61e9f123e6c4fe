/*
 * Handles a tap on a contact's head picture: for the signed-in user it opens a one-photo picker,
 * and for anyone else it opens a full-screen viewer on the contact's remote picture.
 */
package com.obnevio.erp.v2.ui.usercenter

import android.view.View

import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.ArrayList

import me.iwf.photopicker.PhotoPicker

internal class HeadPicClickListener(val fragment: PersonInfoFragment, private val contact: UserContact): View.OnClickListener {
    override fun onClick(v: View?) {
        if (contact.userId == UserInfo.current(fragment.context).userCode) {
            // Request code 1 equals PICK_PHOTO_REQUEST_CODE, so the picked photo is handled in
            // PersonInfoFragment.onActivityResult.
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(fragment.requireContext(), fragment, 1)
        } else {
            val picPath = "http://images.app.example/${contact.headPic}"
            val photos = ArrayList<String>()
            photos.add(picPath)
            fragment.startActivity(IntentHelper.scanLargePic(fragment.context, photos, 0))
        }
    }
}
