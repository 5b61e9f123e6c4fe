/*
 * Base fragment that receives picture-upload events from UploadPicsToQiNiu and photo picks, and
 * hands each one to an abstract hook that a subclass implements. It subscribes to the default
 * EventBus only between onStart and onStop, so upload events posted while the fragment is stopped
 * do not reach it. The three subscribers run on the main thread and just forward their event.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Activity
import android.content.Intent
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbsFragmentFeige : BaseFragmentFeige() {

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        onOnePicUploaded(uploaded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        onAllPicsUploaded(uploaded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadedFail(failed: UploadPicsToQiNiu.PicUploadFailed) {
        onOnePicsUploadedFailed(failed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with request code 1 is handled; a null intent, a missing
        // SELECTED_PHOTOS list or an empty one never calls onPicSelected.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val selectedPhotos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        onPicSelected(selectedPhotos)
                    }
                }
            }
        }
    }

    protected abstract fun onPicSelected(list: ArrayList<String>)

    protected abstract fun onOnePicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded)

    protected abstract fun onAllPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded)

    protected abstract fun onOnePicsUploadedFailed(failed: UploadPicsToQiNiu.PicUploadFailed)
}
