/*
 * Extends the style form with a camera menu item. The picked photo is uploaded by a background
 * UploadPicsToQiNiu job, and when the matching upload event arrives, its key is added to the
 * form's image list as a design image. currentImg links the picker result to that later event.
 */
package com.obnevio.erp.ui.information.design.sketch

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.model.Img
import me.iwf.photopicker.PhotoPicker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Finished-garment upload: photos of the garment go to Qiniu and join the style form, which is then
 * turned into a style like converted sketches (ConvertToStyle).
 */
class UIUploadClothNew : UIIntoStyleNew() {

    private var currentImg: String? = null

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // onOptionsItemSelected checks for item id 4; order 2 places the item among the inherited
        // menu items.
        menu!!.add(0, 4, 2, "拍照")
                .setIcon(R.drawable.ic_add_golden_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == 4) {
            // onActivityResult matches request code 100. The picker allows one photo, with camera
            // capture and preview.
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true)
                    .start(context!!, this, 100)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Only the first selected path is used; a cancelled or empty result changes nothing.
            data?.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)?.firstOrNull()?.let {
                currentImg = it
                showPrompt(PromptModel("正在上传", 0))
                (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, arrayListOf(it)))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(event: UploadPicsToQiNiu.AllPicUploaded) {
        // Type 2 is the design-image grid, whose names ConvertToStyle sends as imageName.
        event.dataInfos.find { it.path == currentImg }?.let {
            // Events for other paths are ignored, and if none matches, the upload prompt stays
            // shown.
            hidePrompt()
            styleModel.imgList.add(Img(imgName = it.key, imgType = 2))
            notifyAdapter()
        }
    }
}
