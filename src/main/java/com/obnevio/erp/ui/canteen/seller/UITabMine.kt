/*
 * Shows the seller's own canteen profile (name, announcement and picture) and lets each be edited
 * in place. The profile arrives as an event-bus message that replaces the model and redraws the
 * views. Tapping a field opens an input dialog or the photo picker. Every edit ends in
 * updateCanteenInfo, which sends the full record and, on success, patches the local model and
 * redraws. Picture edits take a longer path: selecting a photo queues a background upload, upload
 * callbacks store the returned key in paramsPic, and the update request is sent only after all
 * uploads finish.
 */
package com.obnevio.erp.ui.canteen.seller

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsFragmentFeige
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.canteen.seller.model.CanteenCompanyMessage
import com.obnevio.erp.ui.canteen.seller.model.CanteenInfo
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.bundleOf
import org.json.JSONArray
import org.json.JSONObject

import me.iwf.photopicker.PhotoPicker

class UITabMine : AbsFragmentFeige() {

    /**
     * Holds the picture value between steps: first the local path from the picker, then the key
     * reported by the upload, or the current file name again if the upload fails.
     */
    private var paramsPic = ""
    /**
     * Replaced wholesale by each CanteenCompanyMessage; initViews runs only from that event and
     * after successful updates, so the fields stay unbound until the first message arrives.
     */
    private var model:CanteenInfo= CanteenInfo()

    companion object{
        // The POSITION values tell showEditTextDialog and updateCanteenInfo which field changed;
        // any other value makes updateCanteenInfo send only the id.
        val OP_UPDATE_CANTEEN_INTO = "UpdateOA_CanteenBusiness"
        val  POSITION_NAME= 1
        val POSITION_DYNAMIC=  2
        val POSITION_PIC=  3
    }
    @Subscribe
    fun onEvent(event:CanteenCompanyMessage){
        model=event.info
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_canteen_tab_mine,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dish-edit button is wired once here rather than in initViews, because it does not
        // depend on the model.
        requireView().findViewById<TextView>(R.id.tv_edit).text="菜品编辑"
        requireView().findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // Starts ContentActivityNew, passing UIFoodMenu's class name, a title and an empty
            // bundle under the EXTRA_CONTENT_FRAGMENT, EXTRA_TITLE and EXTRA_CONTENT_ARGS keys.
            val intent= Intent(context,ContentActivityNew::class.java)
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",UIFoodMenu::class.java.name)
            intent.putExtra("com.michael.EXTRA_TITLE","新增")
            intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf())
            startActivity(intent)
        }


    }


    /**
     * Rebinds all three fields from model and reattaches their click listeners; calling it again
     * simply replaces the text and the listeners.
     */
    private  fun initViews(){
        requireView().findViewById<TextView>(R.id.tv_name).text=model.businessName
        requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener {
            showEditTextDialog(POSITION_NAME)
        }

        requireView().findViewById<TextView>(R.id.tv_description).text="公告:${model.dayDynamic}"
        requireView().findViewById<TextView>(R.id.tv_description).setOnClickListener {
            showEditTextDialog(POSITION_DYNAMIC)
        }

        // An empty fileSub yields an empty URL; otherwise the first file's name is appended to the
        // fixed prefix, and any further files are ignored.
        val iv=if (model.fileSub.isNotEmpty()) "http://files.example/" + model.fileSub[0].name else  ""
        ImageLoaderUtil.loadCircleImage(iv,
            requireView().findViewById(R.id.iv_pic),R.mipmap.ic_launcher)

        requireView().findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
            // Limits the picker to one photo, with camera and preview enabled; onPicSelected reads
            // only the first entry.
            PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(context!!, this, 1)
        }

    }
    /**
     * Both branches follow the same flow: prefill the dialog with the current value, show a toast
     * for input that is blank after trimming, and otherwise forward the untrimmed text to
     * updateCanteenInfo.
     */
    private fun showEditTextDialog(position:Int){
        if (position== POSITION_NAME){
            AlertDialogUtils.showInputDialog(context!!,"修改商家名称" ,"商家名称",
                model.businessName,
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE, null){
                if (TextUtils.isEmpty(it.trim())){
                    context?.apply {
                        Toast.makeText(this,"输入内容不可为空",Toast.LENGTH_SHORT).show()
                    }
                }else{
                    updateCanteenInfo(position,it)
                }
            }
        }else if (position==POSITION_DYNAMIC){
            AlertDialogUtils.showInputDialog(context!!,"修改公告" ,"公告",
                model.dayDynamic,
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE, null){
                if (TextUtils.isEmpty(it.trim())){
                    context?.apply {
                        Toast.makeText(this,"输入内容不可为空",Toast.LENGTH_SHORT).show()
                    }
                }else{
                    updateCanteenInfo(position,it)
                }
            }
        }
    }
    private fun updateCanteenInfo(position: Int,tempStr:String){
        // Every branch sends id, businessName, dayDynamic and a one-element fileEntity array. The
        // changed field takes tempStr and the others repeat the model's current values. For
        // example, a rename to "A" sends "A", the current announcement and the first file name, or
        // "" if there is none.
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map["id"] = model.id
        if (position==POSITION_NAME){
            val array= JSONArray()
            val obj= JSONObject()
            val s=if (model.fileSub.isEmpty()) "" else model.fileSub[0].name
            obj.put("FileName",s)
            obj.put("FileType",1)
            obj.put("RetailType",32)
            array.put(obj)
            map["businessName"] = tempStr
            map["dayDynamic"] = model.dayDynamic
            map["fileEntity"] = array
        }else if (position== POSITION_DYNAMIC){
            val array= JSONArray()
            val obj= JSONObject()
            val s= if(model.fileSub.isEmpty()) "" else model.fileSub[0].name
            obj.put("FileName",s)
            obj.put("FileType",1)
            obj.put("RetailType",32)
            array.put(obj)
            map["businessName"] = model.businessName
            map["dayDynamic"] = tempStr
            map["fileEntity"] = array
        }else if (position== POSITION_PIC){
            // For a picture update, the file entry carries paramsPic, which holds the uploaded key
            // by the time this runs.
            val array= JSONArray()
            val obj= JSONObject()
            obj.put("FileName",paramsPic)
            obj.put("FileType",1)
            obj.put("RetailType",32)
            array.put(obj)
            map["businessName"] = model.businessName
            map["dayDynamic"] = model.dayDynamic
            map["fileEntity"] = array
        }



        load()
        val rp =  RequestUtil.createRequestParams2(OP_UPDATE_CANTEEN_INTO,
            map)
        doRequest("OA_WorkWebService.ashx",
            rp
            ,object : BaseFragmentFeige.BaseRequestCallback {
                override fun onSuccess(response: String) {
                    // The model changes only inside onSuccess, so a request that fails leaves the
                    // old values in place.
                    if (position== POSITION_NAME){
                        model.businessName=tempStr
                    }else  if (position== POSITION_DYNAMIC){
                        model.dayDynamic=tempStr
                    }else  if (position== POSITION_PIC){
                        // The new picture replaces the whole fileSub list with a single entry
                        // holding the uploaded key.
                        val info=WorkFileInfo()
                        info.name=paramsPic
                        info.type=1
                        info.retailType="32"
                        model.fileSub.clear()
                        model.fileSub.add(info)
                    }
                    initViews()

                }

                override fun onError(code: Int, msg: String) {

                }
            })
    }

    /**
     * Each finished upload overwrites paramsPic with its key; with one picture selected, that
     * picture's key is what remains.
     */
    override fun onOnePicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        val key = uploaded.dataInfo.key
        paramsPic = key
    }
    /**
     * Sends the picture update only once all uploads are complete, so the request carries the key
     * rather than the local path.
     */
    override fun onAllPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        dismiss()
        updateCanteenInfo(POSITION_PIC,paramsPic)
    }
    /**
     * Takes the first selected path, stores it in paramsPic and queues an upload job for it on the
     * application's job manager; the host activity's application must be an App.
     */
    override fun onPicSelected(list: ArrayList<String>) {
        paramsPic = list[0]
        load("正在上传")
        val picsToUpload = ArrayList<String>()
        picsToUpload.add(paramsPic)
        val application = activity?.application as App
        application.jobManager.addJobInBackground(UploadPicsToQiNiu(null, null, picsToUpload))

    }

    /**
     * Resets paramsPic to the picture already on record, or to empty if there is none; no update
     * request is sent.
     */
    override fun onOnePicsUploadedFailed(failed: UploadPicsToQiNiu.PicUploadFailed) {
        dismiss()
        paramsPic = if (model.fileSub.isEmpty()) "" else model.fileSub[0].name
    }


}
