/*
 * Builds and sends a reply to a work item, made of text, pictures or both. Chosen pictures come
 * back through onActivityResult and are kept in two lists: one for upload and one for the grid.
 * Tapping OK checks the input and turns off the button. With no pictures it posts the reply at
 * once. With pictures it starts a background upload job, and EventBus events from that job store
 * the upload keys and then send the post. The fragment is registered with EventBus from onCreate
 * to onDestroy, and startReply opens it with the arguments it reads.
 */
package com.obnevio.erp.ui.information.repair

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.SelectPictureAdapter
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.EditablePicModel
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UIReplyView : AbsKotlinFragment() {

    /**
     * Local paths of the chosen pictures, kept in the order they were picked; used to skip
     * duplicates and as the list given to the upload job.
     */
    private val pic = ArrayList<String>()
    private val photos = ArrayList<EditablePicModel>()
    /**
     * The adapter shares the photos list, so any insertion into photos needs a matching notify
     * call on it.
     */
    private val adapter = SelectPictureAdapter(photos, true, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life so the @Subscribe handlers below receive upload
        // events even while the view is busy; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_reply_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the "+" tile; chosen pictures are inserted at index 0, so this tile always stays
        // last in the grid.
        photos.add(EditablePicModel("+", false, false))
        requireView().findViewById<RecyclerView>(R.id.rv_reply_file_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_reply_file_list).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<Button>(R.id.btn_reply_ok).setOnClickListener {
            val content = requireView().findViewById<EditText>(R.id.et_reply_content).text.toString()
            val replyName = arguments!!.getString(EXTRA_REPLY_NAME)
            // A reply needs text or at least one picture; text alone or pictures alone is enough.
            if (TextUtils.isEmpty(content) && pic.isEmpty()) {
                Snackbar.make(view, "回复内容不能为空或者至少选择一张图片", Snackbar.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Turned off to stop a second submit; only onError turns it back on.
            requireView().findViewById<Button>(R.id.btn_reply_ok).isEnabled = false
            // With pictures, posting waits for the AllPicUploaded event; otherwise the text is
            // posted now, with a prefix when a name was given, e.g. name "A" and text "ok" give
            // "回复A:ok".
            if (!pic.isEmpty()) {
                uploadPicture()
            } else {
                load()
                onUploadData(if (!TextUtils.isEmpty(replyName))
                    String.format("回复%s:%s", replyName, content)
                else content)
            }
        }
    }

    /**
     * Builds WorkFileList from every entry except the "+" tile, using the qiniuKey set by the
     * upload event handlers. A JSONException is only logged, so a partly filled or empty result
     * may still be sent.
     */
    private val photoInfo: JSONObject
        get() {
            val result = JSONObject()
            val pics = JSONArray()
            try {
                val userInfo = UserInfo.current(context)
                val repairId = arguments!!.getInt(EXTRA_REPLY_ID)
                photos.filter { it.path != "+" }.forEach {
                    val pic = JSONObject()
                    pic.put("FileName", it.qiniuKey)
                    pic.put("FileType", 1)
                    pic.put("RetailType", 2)
                    pic.put("SId", repairId)
                    pic.put("CreateMan", userInfo.userCode)
                    pics.put(pic)
                }
                result.put("WorkFileList", pics)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return result

        }

    /**
     * Sends the reply text together with photoInfo as AdditionalEntity, so the keys must be set
     * before this runs when pictures were chosen.
     */
    protected fun onUploadData(content: String) {
        val userInfo = UserInfo.current(context)
        val repairId = arguments!!.getInt(EXTRA_REPLY_ID)
        val userId = arguments!!.getString(EXTRA_REPLY_USER)
        val replyId = arguments!!.getInt(EXTRA_REPLY_TO_ID)
        val postData = JSONObject(mapOf<String, Any>(
                "RetailType" to 3,
                "SId" to repairId,
                "FromUserId" to userInfo.userCode,
                "ToUserId" to userId,
                "ToId" to replyId,
                "AdditionalEntity" to photoInfo,
                "Remarks" to content
        ))
        val params = RequestUtil.createRequestParams2("SaveOA_WorkReply", postData)

        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // The message stays up until the background thread has slept 1.5 s; the host
                // activity is then closed only if the fragment is still resumed.
                val s = Snackbar.make(requireView(), "回复成功", Snackbar.LENGTH_INDEFINITE)
                s.show()
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        s.dismiss()
                        if (this@UIReplyView.isResumed)
                            this@UIReplyView.activity?.finish()
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                // On failure the only change is that the button works again; the text and pictures
                // are kept for another try.
                requireView().findViewById<Button>(R.id.btn_reply_ok).isEnabled = true
            }
        })
    }

    //上传图片
    private fun uploadPicture() {
        load("正在上传图片...")
        val jobManager = (activity?.application as App).jobManager
        // Always passes the whole pic list, so a retry uploads every picture again, not just the
        // one that failed.
        jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, pic))
    }

    //单张上传完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploaded(event: UploadPicsToQiNiu.PicUploaded) {
        // Matched by local path, so every grid entry with that path gets the key.
        photos.filter { it.path == event.dataInfo.path }.forEach {
            it.isUploaded = true
            it.qiniuKey = event.dataInfo.key
        }
    }

    //单张上传失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicUploadedFail(event: UploadPicsToQiNiu.PicUploadFailed) {
        // The "重试" action goes back through uploadPicture, starting a new job for all pictures.
        Snackbar.make(requireView(), "图片上传失败", Snackbar.LENGTH_INDEFINITE)
                .setAction("重试") { uploadPicture() }.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPicsUploaded(event: UploadPicsToQiNiu.AllPicUploaded) {
        // Sets the keys again from the final event before posting, so photoInfo has every key even
        // if a single-picture event was missed.
        event.dataInfos.forEach {
            photos.filter { pic -> pic.path == it.path }.forEach { p ->
                p.isUploaded = true
                p.qiniuKey = it.key
            }
        }
        val content = requireView().findViewById<EditText>(R.id.et_reply_content).text.toString()
        val replyName = arguments!!.getString(EXTRA_REPLY_NAME)
        onUploadData(if (!TextUtils.isEmpty(replyName))
            String.format("回复%s:%s", replyName, content)
        else content)
    }

    // 选择图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the adapter's SELECT_PICTURE request are handled; a cancelled pick
        // changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == SelectPictureAdapter.SELECT_PICTURE) {
            val photoSelected = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            if (photoSelected != null && !photoSelected.isEmpty()) {
                val photoResults = ArrayList<EditablePicModel>()
                // Paths already in pic are skipped, so picking the same picture twice adds only
                // one tile and one upload.
                photoSelected.filter { !pic.contains(it) }.forEach {
                    photoResults.add(EditablePicModel(it, false, false))
                    pic.add(it)
                }
                if (!photoResults.isEmpty()) {
                    // New tiles go in front of existing ones, and the adapter is told about
                    // exactly that range.
                    photos.addAll(0, photoResults)
                    adapter.notifyItemRangeInserted(0, photoResults.size)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Argument keys shared by startReply, which writes them, and the fragment methods that read
     * them.
     */
    companion object {
        val EXTRA_REPLY_ID = "EXTRA_REPLY_ID"
        val EXTRA_REPLY_USER = "EXTRA_REPLY_USER"
        val EXTRA_REPLY_NAME = "EXTRA_REPLY_NAME"
        val EXTRA_REPLY_TO_ID = "EXTRA_REPLY_TO_ID"

        /**
         * pos is saved as EXTRA_REPLY_ID and sent as SId. The host activity gets this fragment's
         * class name, the bundle and the title "回复：" followed by the name.
         */
        fun startReply(ctx: Context, pos: Int, name: String, userId: String, toId: Int) {
            val i = Intent(ctx, ContentActivityNew::class.java)
            val b = Bundle()
            b.putString(EXTRA_REPLY_NAME, name)
            b.putInt(EXTRA_REPLY_ID, pos)
            b.putInt(EXTRA_REPLY_TO_ID, toId)
            b.putString(EXTRA_REPLY_USER, userId)
            i.putExtra("com.michael.EXTRA_TITLE", "回复：" + name)
            i.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReplyView::class.java.name)
            i.putExtra("com.michael.EXTRA_CONTENT_ARGS", b)
            ctx.startActivity(i)
        }
    }
}
