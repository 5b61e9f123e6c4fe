/*
 * Lets the user edit one canteen food item (name, price, category and pictures) and save it to, or
 * delete it from, the server. onCreate loads the item from the KEY_MODEL JSON argument and builds
 * the category lists, and onViewCreated binds the dialogs, spinner and picture grid to the shared
 * model and dataList. Saving runs in two passes: if any picture is still local, a background
 * UploadPicsToQiNiu job uploads it. The per-picture and completion callbacks then mark entries
 * uploaded and call saveAsNewFood again, which posts the OP_SAVE request. Deleting posts the same
 * operation with type 3.
 */
package com.obnevio.erp.ui.canteen.seller

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsFragmentFeige
import com.obnevio.erp.chenjie.ui.BaseFragmentFeige
import com.obnevio.erp.job.upload.UploadPicsToQiNiu
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterAdd
import com.obnevio.erp.ui.canteen.seller.model.DetailModel
import com.obnevio.erp.ui.information.tools.CommonUtil
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONArray
import org.json.JSONObject

class UIFoodEdit:AbsFragmentFeige() {

    companion object {
        const val KEY_MODEL="KEY_MODEL"

        const val OP_SAVE="SaveOA_CanteenMenuList"

    }

    /**
     * Picture entries for the grid, and the same instance the adapter holds, so every change must
     * be followed by a notify call. A local entry keeps its file path in name with isUploaded
     * false, and an uploaded entry keeps the server key in url.
     */
    private val dataList=ArrayList<WorkFileInfo>()

    /**
     * menuIdList and menuNameList are parallel, so index i of each refers to the same
     * UIFoodMenu.menuList entry, and a spinner position indexes both.
     */
    private val menuIdList=ArrayList<Int>()
    private val menuNameList=ArrayList<String>()

    /**
     * Edited in place by the dialogs and the spinner, and replaced in onCreate only when the
     * argument JSON is non-empty. An id of 0 marks a new food, which changes the spinner
     * preselection, the request map and the options menu.
     */
    var model=DetailModel()

    /**
     * Set by the failure callback and read by onAllPicsUploaded, so one failed picture stops the
     * save for the whole batch.
     */
    private var uploadFailed=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires an arguments bundle, and a null or empty string keeps the default DetailModel.
        val json=arguments!!.getString(KEY_MODEL)
        if (!TextUtils.isEmpty(json)){
            model=JSON.parseObject(json, DetailModel::class.java)
        }
        // Pictures that came with the model are already on the server, so marking them uploaded
        // keeps them out of the upload batch.
        model.MenuListFileSub.forEach {
            it.isUploaded=true
        }
        dataList.addAll(model.MenuListFileSub)

        UIFoodMenu.menuList.forEach {
            menuIdList.add(it.id)
            // Only the display text gets the label prefix, and the ids stay raw for the request.
            menuNameList.add("类目:${it.name}")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_food_addnew,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatTextView>(R.id.tv_food_name).text=String.format("名称:%s",model.foodName)
        requireView().findViewById<AppCompatTextView>(R.id.tv_food_name).setOnClickListener {
            // Empty input is rejected with a toast and the model keeps its previous name.
            AlertDialogUtils.showInputDialog(getContext()!!,"名称","名称",model.foodName?:"", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,null) {
                if (TextUtils.isEmpty(it)){
                    Toast.makeText(getContext()?:return@showInputDialog,"名字不可为空",Toast.LENGTH_SHORT).show()
                }else{
                    model.foodName=it
                    requireView().findViewById<AppCompatTextView>(R.id.tv_food_name).text=String.format("名称:%s",model.foodName)
                }
            }
        }

        // The price is shown with two decimals, so 12.5 is displayed as 12.50.
        requireView().findViewById<AppCompatTextView>(R.id.tv_price).text=String.format("价格:%.2f",model.price)
        requireView().findViewById<AppCompatTextView>(R.id.tv_price).setOnClickListener {
            AlertDialogUtils.showInputDialog(getContext()!!,"价格","价格",
                if (model.price!=0.0) model.price.toString() else "", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,BaseTextWatcher()) {
                try {
                    val d=it.toDouble()
                    if (d<0){
                        Toast.makeText(getContext()?:return@showInputDialog,"价格大于0",Toast.LENGTH_SHORT).show()
                    }else{
                        model.price=d
                        requireView().findViewById<AppCompatTextView>(R.id.tv_price).text=String.format("价格:%.2f",model.price)
                    }

                }catch (e:Exception){
                    Toast.makeText(getContext()?:return@showInputDialog,"输入格式错误",Toast.LENGTH_SHORT).show()
                }
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.sp_type_id).adapter= ArrayAdapter<String>(requireContext(),android.R.layout.simple_spinner_dropdown_item,menuNameList)
        requireView().findViewById<AppCompatSpinner>(R.id.sp_type_id).onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position comes from the adapter built over menuNameList, so it indexes
                // menuIdList directly.
                model.typeId=menuIdList[position]
            }
        }
        if (model.id!=0){
            // preselect the category of an existing food
            menuIdList.forEach {
                // Selects the index whose id matches the food's typeId, and if no id matches, no
                // selection is made here.
                if (it==model.typeId) requireView().findViewById<AppCompatSpinner>(R.id.sp_type_id).setSelection(menuIdList.indexOf(it))

            }
        }else{
            requireView().findViewById<AppCompatSpinner>(R.id.sp_type_id).setSelection(0)
        }

        // The adapter receives dataList itself, which is why onPicSelected can insert into the
        // list and only notify the adapter.
        val adapter= AttachmentAdapterAdd(getContext()!!,dataList,true,this,false)
        val lm=GridLayoutManager(getContext(),3)
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).layoutManager=lm
        requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter=adapter
    }

    /**
     * Either uploads the pending local pictures and returns, leaving onAllPicsUploaded to call
     * back in, or, when none are pending, sends the save request.
     */
    private fun saveAsNewFood(){
        val unuploaded=dataList.filter { !it.isUploaded }
        if (unuploaded.isEmpty()){
            val fileArr=JSONArray()
            // Every entry is uploaded at this point, so each url becomes a FileName with the fixed
            // FileType and RetailType values.
            dataList.filter { it.isUploaded }.forEach {
                val jsonObject=JSONObject()
                jsonObject.put("FileName",it.url)
                jsonObject.put("FileType",1)
                jsonObject.put("RetailType",33)
                fileArr.put(jsonObject)
            }
            val map=HashMap<String,Any>()
            // The id goes into the map only for an existing food, and for a new food the key is
            // left out.
            if (model.id!=0){
                map["id"]=model.id!!
            }
            map["type"]=0
            map["company"]=UICanteenMain.canteenInfo.company
            map["foodName"]=model.foodName!!
            map["typeId"]=model.typeId!!
            map["price"]=model.price!!
            map["fileEntity"]=fileArr
            load()
            doRequest("OA_WorkWebService.ashx",RequestUtil.createRequestParams2(OP_SAVE,JSONObject(map)),
                object: BaseFragmentFeige.BaseRequestCallback{
                    override fun onSuccess(response: String) {
                        getContext()?.let { Toast.makeText(it,"成功",Toast.LENGTH_SHORT).show() }
                        activity?.setResult(Activity.RESULT_OK)
                        // Finishing is delayed 2500 ms, so the result is already set and the toast
                        // has been shown before the activity closes.
                        Handler().postDelayed({
                            activity?.finish()
                        },2500)
                    }
                })
        }else{
            load("正在上传")
            // Cleared before each upload run, so a failure from an earlier attempt does not block
            // this one.
            uploadFailed=false
            val list=ArrayList<String>()
            unuploaded.forEach {
                // Local paths are passed to the job, and onOnePicUploaded matches each result back
                // to its entry by this same path.
                list.add(it.name!!)
            }

            (activity!!.application as App).jobManager.addJobInBackground(UploadPicsToQiNiu(null,null,list))
        }
    }

    /**
     * Reachable only through menu item 3, which onCreateOptionsMenu adds only when model.id is
     * non-zero. The request sends type 3 with an empty file array.
     */
    private fun deleteFood(){
        val map=HashMap<String,Any>()
        map["id"]=model.id!!
        map["type"]=3
        map["company"]=UICanteenMain.canteenInfo.company
        map["fileEntity"]="[]"
        load()
        doRequest("OA_WorkWebService.ashx",RequestUtil.createRequestParams2(OP_SAVE,JSONObject(map)),
            object: BaseFragmentFeige.BaseRequestCallback{
                override fun onSuccess(response: String) {
                    getContext()?.let { Toast.makeText(it,"成功",Toast.LENGTH_SHORT).show() }
                    activity?.setResult(Activity.RESULT_OK)
                    Handler().postDelayed({
                        activity?.finish()
                    },2500)
                }
            })
    }

    /**
     * Finds entries whose local path equals the uploaded path and stores the returned key as url,
     * which is the value the save request later reads.
     */
    override fun onOnePicUploaded(uploaded: UploadPicsToQiNiu.PicUploaded) {
        dataList.forEach {
            if (uploaded.dataInfo.path==it.name){
                it.url=uploaded.dataInfo.key
                it.isUploaded=true
            }
        }
    }

    override fun onAllPicsUploaded(uploaded: UploadPicsToQiNiu.AllPicUploaded) {
        dismiss()
        // After a failure the save stops, and the failed entries remain unuploaded for the next
        // attempt.
        if (uploadFailed) return
        // Calls back into the save: once every picture is marked uploaded, the unuploaded list is
        // empty and the request branch runs.
        saveAsNewFood()
    }

    /**
     * Failed pictures stay unuploaded and the save stops, so the user can save again to retry.
     */
    override fun onOnePicsUploadedFailed(failed: UploadPicsToQiNiu.PicUploadFailed) {
        uploadFailed=true
        dismiss()
        getContext()?.let { Toast.makeText(it,"图片上传失败",Toast.LENGTH_SHORT).show() }
    }

    /**
     * Wraps each selected path as a local entry with type 1 and inserts the batch at the front of
     * the list. For example, picking 2 images puts them at positions 0 and 1 and notifies that
     * range.
     */
    override fun onPicSelected(list: ArrayList<String>) {
        val addList=ArrayList<WorkFileInfo>()
        list.forEach {
            val model= WorkFileInfo()
            model.name=it
            model.type=1
            addList.add(model)
        }
        if (addList.isNotEmpty()){
            dataList.addAll(0,addList)
            requireView().findViewById<RecyclerView>(R.id.rcv_pic).adapter?.notifyItemRangeInserted(0,addList.size)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item ids 2 and 3 are the ones matched in onOptionsItemSelected.
        menu!!.add(0,2,0,"Save").setIcon(R.drawable.ic_check_gold_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        if (model.id!=0) menu.add(0,3,0,"Delete").setIcon(R.drawable.ic_delete_forever_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            2->{
                saveAsNewFood()
                true
            }
            3->{
                // The delete request is sent only after the user confirms in the choose dialog.
                CommonUtil.showChooseDialog(getContext()!!, object :CommonUtil.ChooseListener{
                    override fun choose() {
                        deleteFood()
                    }
                },"确认删除？")
                true
            }
            else-> super.onOptionsItemSelected(item)
        }
    }

    data class MenuModel(var id:Int=0,var name:String="")
}
