/*
 * Collects a complaint's remarks and photos, uploading the photos in the background before the
 * submission step. The fragment registers with EventBus in onCreate and unregisters in onDestroy,
 * so upload events reach its subscriber methods only in that span. Submitting with remarks shows
 * loading and either queues an upload job for the picked paths or, with none picked, goes straight
 * to uploadData. The AllPicUploaded event stores each returned key on the matching grid entries
 * and then calls uploadData.
 */
package com.obnevio.erp.ui.canteen.client.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import kotlinx.android.synthetic.main.ui_complaint_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UIComplaintView : ThymeFragment() {

    /**
     * Backs the picture grid; it starts with a "+" placeholder and new picks are inserted before
     * it, so the placeholder stays last.
     */
    private val mPhotos = ArrayList<EditablePicModel>()
    /**
     * Paths picked so far; used to skip repeated picks and handed to the upload job.
     */
    private val pic = ArrayList<String>()
    override val layoutId: Int get() = R.layout.ui_complaint_view
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
    override fun onInitView() {
        mPhotos.add(EditablePicModel("+",false, false))
        mComplaintButton.onClick {
            // Empty remarks stop submission with a toast before any loading indicator or upload
            // starts.
            if (TextUtils.isEmpty(getEditText(mComplaintRemarks))) {
                context?.let {
                    Toast.makeText(it, "备注不能为空!", Toast.LENGTH_SHORT).show()
                }
                return@onClick
            }
            showLoading()
            uploadPic()

        }
        mComplaintPhotos.adapter = SelectPictureAdapter(mPhotos, true, this)
        mComplaintPhotos.layoutManager = GridLayoutManager(context, 3)
    }

    private fun uploadPic(){
        if (pic.isNotEmpty()) {
            val job = UploadPicsToQiNiu(null, null, pic)
            (activity?.application as App).jobManager.addJobInBackground(job)
        }else{
            uploadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        // Matches by path, so every grid entry with the uploaded path is marked and given the
        // returned key.
        mPhotos.forEach {
            if (it.path == uploaded.dataInfo.path) {
                it.isUploaded = true
                it.qiniuKey = uploaded.dataInfo.key
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        uploaded.dataInfos.forEach { p ->
            mPhotos.forEach {
                if(it.path == p.path){
                    it.isUploaded=true
                    it.qiniuKey=p.key
                }
            }
        }
        // Called only after all returned keys are stored on the grid entries.
        uploadData()
    }
    private fun uploadData(){
        getEditText(mComplaintRemarks)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            SelectPictureAdapter.SELECT_PICTURE -> {
                val selected = data?.getStringArrayListExtra("SELECTED_PHOTOS")
                // With pic holding a and the picker returning a and b, only b is new: mPhotos goes
                // from a, + to b, a, + and one inserted row at position 0 is announced.
                if (selected?.isNotEmpty() == true) {
                    val temp = ArrayList<EditablePicModel>()
                    selected.filterNot { pic.contains(it) }
                            .forEach {
                                temp += EditablePicModel(it, false, false)
                                pic += it
                            }
                    if (temp.isNotEmpty()) {
                        mPhotos.addAll(0, temp)
                        mComplaintPhotos.adapter?.notifyItemRangeInserted(0,temp.size)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
