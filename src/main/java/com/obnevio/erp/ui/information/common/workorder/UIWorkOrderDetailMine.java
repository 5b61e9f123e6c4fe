/*
 * Shows one work-order task and lets the user edit its content and times, confirm or close it,
 * delete it, @ people on it and attach pictures. onStart fetches the task once, and the reply
 * fills task, after which initView builds the screen and picks the buttons to show from the task
 * status. Each action button calls updateWorkOrder, which sends an UpdateOA_Task request and,
 * except for a delete, two more for the @ list and the pictures. Every reply returns through
 * onRequestResult, sorted first by OpType and then by Key. Picked pictures upload one at a time
 * through recursionUploadPic and the EventBus upload events, all sharing imgList with ImgAdapter.
 */
package com.obnevio.erp.ui.information.common.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiWorkOrderDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIWorkOrderDetailMine extends UITaskBase implements View.OnClickListener{
    /**
     * Pictures shown in the grid: a leading entry with a null path, then the task's stored files,
     * then newly picked local files. ImgAdapter, the upload chain and saveImg all read and change
     * this same list.
     */
    private List<EditablePicModel> imgList = new ArrayList<>();
    /**
     * People to @ on the task. initView loads it from the task, a contact-picker result replaces
     * it, and saveAt sends it.
     */
    private List<AtInfo> atList = new ArrayList<>();
    private ImgAdapter imgAdapter;
    private UiWorkOrderDetailBinding binding;
    /**
     * Created on first use and reused, so its OK listener is set only once.
     */
    private DialogTime wanChengDialog;
    private DialogTime weituoDialog;
    //除了状态外的其他更改项
    private long params_CreateTime,params_EstimatedTime,params_HopeFinishTime,params_ArrangeTime
            ,params_FinishTime,params_ConfirmationTime;
    /**
     * Set before the first fetch so a later onStart, such as on returning from the contact or
     * photo picker, does not fetch again and rebuild the lists.
     */
    private boolean taskRequested;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super is still called for its side effects, but its returned view is dropped in favour
        // of this binding.
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept across view recreation, so the same inflated tree comes back and the
        // field values set by initView survive.
        if(binding == null){
            binding = UiWorkOrderDetailBinding.inflate(inflater,container,false);
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching here rather than in onCreateView means task is loaded only once the fragment is
        // started.
        if(!taskRequested){
            taskRequested = true;
            getTaskById();
        }
    }



    @Override
    public void onRequestResult(RequestResult result) {
        super.onRequestResult(result);

        // Both the task fetch and every update come back here; the OpType sent with each request
        // picks the branch.
        switch ((String)result.requestJob.getParams().get("OpType")){
            case "SearchOA_TaskById":{
                hidePrompt();
                if(HttpURLConnection.HTTP_OK == result.resultCode){
                    try {
                        if(result.response.result.getBoolean("IsSuccess")){
                            List<TaskModel> models = JSON.parseArray(result.response.result.getString("Result"),TaskModel.class);
                            // An empty result array means the id matched nothing, so the screen
                            // closes instead of showing an empty task.
                            if(models.size() == 0){
                                showPromptShort(new PromptModel("查不到该记录",1));
                                finish();
                                return;
                            }
                            task = models.get(0);
                            initView();
                            // readTask runs only when getRead() is non-zero and the status is 2 or
                            // 4; any other status leaves the read flag untouched.
                            if (task.getRead() != 0 && (task.getStatus() == 2 || task.getStatus() == 4)){
                                readTask();
                            }

                        }else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"),1));
                            finish();
                        }

                    }catch (JSONException e){
                        showPromptShort(new PromptModel("数据传输异常，请联系管理员",1));
                        finish();
                        e.printStackTrace();
                    }

                }
                else {
                    showPromptShort(new PromptModel("请求出错",1));
                    finish();
                }
                break;
            }
            case "UpdateOA_Task":{
                hidePrompt();
                try {
                    // The response body carries no key, so the Key is read back from the request
                    // that was sent, under params, then Data, then Key.
                    JSONObject requestParamsJson = new JSONObject(result.requestJob.getParams());
                    String key = requestParamsJson.getJSONObject("params").getJSONObject("Data").getString("Key");
                    boolean isSuccess = result.response.result.getBoolean("IsSuccess");
                    switch (key){
                        // NewE is the plain save; on success the screen stays open so editing can
                        // go on.
                        case "NewE":{
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        case "RejectA":{//确认
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                                sendMessageToMe(task,"委托时间被确认");
                                finish();
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        case "RejectB":{//拒绝
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                                sendMessageToMe(task,"委托时间被确认");
                                finish();
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        // Unresolved and Resolved send the same notice path but with different
                        // text, then close the screen.
                        case "Unresolved":{
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                                sendMessageToMe(task,"委托未完成");
                                finish();
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        case "Resolved":{
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                                sendMessageToMe(task,"委托已完成");
                                finish();
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        // A delete closes the screen, and no notice is sent.
                        case "NewD":{
                            if(isSuccess){
                                showSnackBarShort("保存成功",null,null);
                                finish();
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        // The @ list reply shows no snackbar on success, only the @ notice to the
                        // chosen people.
                        case "ATNew":{
                            if(isSuccess){
                                sendMessageAtMe(task,"有委托@了你");
                            }else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                        // The picture-list reply notifies the owner and the followers; a failure
                        // only shows the error snackbar.
                        case "FileNew":{
                            if(isSuccess){
                                sendMessageToMe(task,"委托有变化");
                                sendMessageFollow(task,"您关注的委托有变化");
                            }
                            else {
                                showSnackBarShort("ERROR...",null,null);
                            }
                            break;
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_not_complete:{
                // Times are kept in seconds, so milliseconds are divided by 1000; for example
                // 1700000000123 ms becomes 1700000000.
                params_ConfirmationTime = System.currentTimeMillis()/1000; //记录实际完成时间
                updateWorkOrder("Unresolved");
                break;
            }
            case R.id.btn_at:{
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle args = new Bundle();
                args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(),UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
                // The contacts already in atList are passed in as preselected, using contact ids
                // looked up from each stored user id.
                long[] ids = new long[atList.size()];
                for(int i= 0; i < atList.size();i++){
                    ids[i] = getContact(atList.get(i).getUserId()).getId();
                }
                args.putLongArray(UIContact.Companion.getEXTRA_SELECTED_USERS(),ids);
                // Request code 1 brings the picked contacts back to onActivityResult.
                startActivityForResult(intent,1);
                break;
            }
            case R.id.btn_agree:{
                // The agree button sends RejectA, which confirms the task.
                updateWorkOrder("RejectA");
                break;
            }
            case R.id.btn_complete:{
                params_ConfirmationTime = System.currentTimeMillis()/1000; //记录实际完成时间
                updateWorkOrder("Resolved");

                break;
            }
            case R.id.btn_delete:{
                // NewD skips saving the @ list and pictures in updateWorkOrder.
                updateWorkOrder("NewD");
                break;
            }
            case R.id.btn_wanchengshijian:{
                if(wanChengDialog == null){
                    wanChengDialog = new DialogTime();
                    wanChengDialog.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            // OK only updates the button text; params_HopeFinishTime is read back
                            // from that text when Save is pressed.
                            binding.btnWanchengshijian.setText(wanChengDialog.getTime());
                            wanChengDialog.dismiss();
                        }
                    });
                }
                Bundle args = new Bundle();
                // Zero means no time is set, so the dialog opens at the current time. Otherwise
                // seconds become milliseconds; for example 3600 becomes 3600000.
                if(params_HopeFinishTime == 0){
                    args.putLong("time",System.currentTimeMillis());
                }else {
                    args.putLong("time",params_HopeFinishTime * 1000);
                }
                wanChengDialog.setArguments(args);
                wanChengDialog.show(getChildFragmentManager(),"");
                break;
            }
            case R.id.btn_weituoshijian:{
                if(weituoDialog == null){
                    weituoDialog = new DialogTime();
                    weituoDialog.setListener(new DialogTime.OkListener() {
                        @Override
                        public void ok() {
                            try{
                                // The dialog's text is parsed back with the same sdf used to show
                                // times; if parsing fails the dialog stays open with the text
                                // already changed.
                                String timeStr = weituoDialog.getTime();
                                binding.btnWeituoshijian.setText(timeStr);
                                params_CreateTime = sdf.parse(timeStr).getTime()/1000;
                                weituoDialog.dismiss();
                            }catch (ParseException e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                Bundle args = new Bundle();
                if(params_CreateTime == 0){
                    args.putLong("time",System.currentTimeMillis());
                }else {
                    // The stored start time is in seconds, so it is scaled to the milliseconds the
                    // dialog expects.
                    args.putLong("time",params_CreateTime * 1000);
                }
                weituoDialog.setArguments(args);
                weituoDialog.show(getChildFragmentManager(),"");
                break;
            }

            case R.id.btn_save:{
                try {
                    // The hope-finish time is taken from the button text, whether or not the
                    // dialog was used, so the saved value always matches what is shown.
                    String hopeFinishStr = binding.btnWanchengshijian.getText().toString();
                    params_HopeFinishTime = sdf.parse(hopeFinishStr).getTime()/1000;
                    updateWorkOrder("NewE");
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Sends the full task state with the given action key; the content comes from the edit box and
     * the times from the params_ fields in seconds. The reply is handled in the UpdateOA_Task
     * branch of onRequestResult.
     */
    private void updateWorkOrder(String key){
        showPrompt(new PromptModel("请稍后",0));
        HashMap<String,Object> params = new HashMap<>();
        params.put("Id",task.getId());
        params.put("Key",key);
        params.put("Content",binding.etWeituoshijian.getText().toString());
        params.put("TaskType",task.getTaskType());
        params.put("AcceptUserID",task.getAcceptUserId());
        params.put("AcceptUserName",task.getAcceptUserName());
        params.put("ToDepartmentID",task.getToDepartmentId());
        params.put("ToDepartment",task.getToDepartmentName());
        params.put("CreateTime",params_CreateTime);
        params.put("EstimatedTime",params_EstimatedTime);
        params.put("HopeFinishTime",params_HopeFinishTime);
        params.put("ArrangeTime",params_ArrangeTime);
        params.put("FinishTime",params_FinishTime);
        params.put("ConfirmationTime",params_ConfirmationTime);

        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)));

        // Every action but a delete also re-sends the @ list and the picture list as two more
        // UpdateOA_Task requests, each with its own reply.
        if(!"NewD".equals(key)){
            saveAt();
            saveImg();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:{//at接收人员
                if(resultCode == Activity.RESULT_OK){
                    // Request code 1 is the contact picker opened by the @ button.
                    long ids[] = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // An empty choice keeps the previous @ list rather than clearing it.
                    if(ids.length == 0){
                        return;
                    }
                    atList.clear();
                    for(long i:ids){
                        UserContact user = getContact(i);
                        AtInfo atInfo = new AtInfo();
                        atInfo.setUserId(user.getUserId());
                        atInfo.setCName(user.getCName());
                        atList.add(atInfo);
                    }
                    // Builds the label by joining names with commas and dropping the last one; for
                    // example names A and B give "A,B," and then "A,B".
                    StringBuilder atPeople = new StringBuilder();
                    for(int i = 0; i < atList.size();i++){
                        atPeople.append(getContact(atList.get(i).getUserId()).getCName()).append(",");
                    }
                    if(atPeople.length() != 0){
                        atPeople.deleteCharAt(atPeople.length() - 1);
                    }
                    binding.tvAt.setText("@的人:"+String.valueOf(atPeople));
                }
                break;
            }
            // Request code 3333 is the photo picker started from the add tile in ImgAdapter.
            case 3333:
            {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for( String path : photos){
                        addPic(new EditablePicModel(path,false,true));
                    }
                    // Starts the upload chain at once, which walks imgList for every entry not yet
                    // uploaded.
                    recursionUploadPic();
                }
                break;
            }
        }

    }

    /**
     * Appends a picture unless its path is already listed. The append happens only when the loop
     * reaches the last index, so an empty list adds nothing.
     */
    public void addPic(@NonNull final EditablePicModel picModel){
        // With the list [leading entry, X], adding Y passes index 0, sees no match at index 1,
        // appends there, then finds Y itself at index 2 and breaks. Adding X instead breaks at
        // index 1 without adding.
        for(int i = 0;i< imgList.size();i++){
            if(picModel.getPath().equals(imgList.get(i).getPath())){
                break;
            }
            if(i == imgList.size() -1){
                imgList.add(picModel);
            }
        }
    }

    /**
     * Uploads at most one picture per call: it starts a job for the first entry with a path that
     * is not uploaded and returns. The upload events call back into this method, so pictures go up
     * in list order until none are left.
     */
    private void recursionUploadPic() {
        for (final EditablePicModel model : imgList) {
            if (!TextUtils.isEmpty(model.getPath()) && !model.isUploaded()) {
                // The count is the list index plus one, and the leading entry takes index 0, so
                // the first picked picture is usually reported as the second.
                showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", imgList.indexOf(model) + 1), 0));
                mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), upToken));
                return;
            }
        }
        // Reached only when nothing is left to upload, so the grid refreshes and the prompt clears
        // once per chain.
        imgAdapter.notifyDataSetChanged();
        hidePrompt();
    }

    /**
     * Runs on the main thread, so imgList changes here do not race with the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        for (EditablePicModel model : imgList) {
            // Matches the event to the picture by its local path. Replacing the path afterwards
            // means a repeated event can no longer match the same entry.
            if (!TextUtils.isEmpty(model.getPath()) && model.getPath().equals(event.path)) {
                model.setUploaded(true);
                // Storing the key lets saveImg include this picture and lets getView build its
                // thumbnail URL.
                model.setQiniuKey(event.uploadedKey);
                model.setPath("http://files.example/" + event.uploadedKey);//上传完成后替换path
                break;
            }
        }
        // Continues the chain with the next picture that is still waiting.
        recursionUploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        event.exception.printStackTrace();
        for (EditablePicModel model : imgList) {
            // Breaking right after remove keeps the for-each from touching the changed list. The
            // chain then goes on with any pictures still waiting.
            if (event.path.equals(model.getPath())) {
                imgList.remove(model);
                imgAdapter.notifyDataSetChanged();
                break;
            }
        }
        recursionUploadPic();
        // This runs after recursionUploadPic, so when nothing is left its hidePrompt comes first
        // and the failure notice is what stays shown.
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }


    /**
     * Sends the @ list as its own ATNew request; an empty list sends nothing. Each person is one
     * entry with type "1", their user id, and the current user as creator.
     */
    private void saveAt() {
        if(atList.size() == 0){return;}
        showPrompt(new PromptModel("请稍后",0));
        HashMap<String,Object> params = new HashMap<>();
        params.put("Id",task.getId());
        params.put("Key","ATNew");
        JSONArray jsonAtArray = new JSONArray();
        for(AtInfo info:atList){
            //循环插入接收方
            HashMap<String,Object> atMap = new HashMap<>();
            atMap.put("RetailType","1");
            atMap.put("UserId",info.getUserId());
            atMap.put("CreateMan",userInfo.getUserCode());
            jsonAtArray.put(new JSONObject(atMap));
        }
        params.put("ATList",jsonAtArray);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)));
    }

    /**
     * Sends every picture that has a storage key as a FileNew request, including the stored files
     * loaded with the task. Unlike saveAt it has no empty check, so an empty array is still sent.
     */
    private void saveImg() {
        showPrompt(new PromptModel("请稍后", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", task.getId());
        params.put("Key", "FileNew");
        JSONArray jsonArray = new JSONArray();
        for (EditablePicModel model : imgList) {
            if (model.getQiniuKey() != null) {
                HashMap<String, Object> object = new HashMap<>();
                object.put("RetailType", "6");
                object.put("FileName", model.getQiniuKey());
                object.put("FileType", "1");
                object.put("CreateMan", userInfo.getUserCode());
                jsonArray.put(new JSONObject(object));
            }
        }
        params.put("WorkFileList", jsonArray);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)));

    }

    /**
     * Rebuilds the whole screen from task. It runs on every successful fetch, and onStart fetches
     * only once, so the lists are reset from server data only then.
     */
    private void initView() {
        // The list is cleared before the adapter is built, because the ImgAdapter constructor
        // re-adds the leading entry and the task's files.
        imgList.clear();
        imgAdapter = new ImgAdapter();
        binding.gvImages.setAdapter(imgAdapter);
        atList.clear();
        atList.addAll(task.getAtList());
        // Task type "0003" gets an extra view inserted at the top of the layout.
        if ("0003".equals(task.getTaskType())) {
            binding.parentLayout.addView(getBindType0003(), 0);
        }
        // Every time field is reloaded from the task, so later updates send the stored values
        // unless an action or dialog changes them.
        params_EstimatedTime = task.getEstimatedTime(); //历史记录的预计完成时间
        params_ArrangeTime = task.getArrangeTime();
        params_HopeFinishTime = task.getHopeFinishTime(); //历史记录的期望完成时间
        params_FinishTime = task.getFinishTime();
        params_ConfirmationTime = task.getConfirmTime();

        params_CreateTime = task.getBeginTime();
        binding.tvId.setText(String.format(Locale.CHINESE,"ID：%s",task.getId()));
        binding.tvBumen.setText("委托部门:"+String.valueOf(task.getFromDepartmentName()));
        binding.tvWeituoren.setText("委托人:"+String.valueOf(task.getUserName()));
        binding.tvBeiweituoren.setText("被委托人:"+ String.valueOf(task.getAcceptUserName()));

        binding.btnWeituoshijian.setText(sdf.format(new Date(task.getBeginTime() * 1000L)));
        // The start time can be changed only while the status is 1.
        if(task.getStatus() == 1){
            binding.btnWeituoshijian.setEnabled(true);
        }else {
            binding.btnWeituoshijian.setEnabled(false);
        }

        binding.btnWeituoshijian.setOnClickListener(this);


        binding.etWeituoshijian.setText(task.getContent());
        binding.btnWanchengshijian.setText(sdf.format(new Date(task.getHopeFinishTime() * 1000L)));
        // Hope-finish starts disabled for every status; only the status 1 case below turns it back
        // on and gives it a click listener.
        binding.btnWanchengshijian.setEnabled(false);
        StringBuilder atPeople = new StringBuilder();
        for(int i = 0;i < task.getAtList().size();i++){
            atPeople.append(getContact(task.getAtList().get(i).getUserId()).getCName()).append(",");
        }
        if(atPeople.length() != 0){
            atPeople.deleteCharAt(atPeople.length() - 1);
        }
        binding.tvAt.setText("@的人:"+String.valueOf(atPeople));

        // The content box is read-only by default; only status 1 enables it.
        binding.etWeituoshijian.setEnabled(false);
        binding.btnSave.setVisibility(View.VISIBLE);
        binding.btnSave.setOnClickListener(this);
        binding.btnAt.setVisibility(View.VISIBLE);
        binding.btnAt.setOnClickListener(this);

        // The status decides the actions: 1 allows edit and delete, 2 shows agree, 4 shows
        // complete and not complete, and 6 shows the confirm time. Any other status keeps only the
        // defaults set above.
        switch (task.getStatus()){
            case 1:{
                binding.etWeituoshijian.setEnabled(true);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.btnDelete.setOnClickListener(this);
                binding.btnWanchengshijian.setOnClickListener(this);
                binding.btnWanchengshijian.setEnabled(true);
                break;
            }
            case 2:{
                binding.btnAgree.setVisibility(View.VISIBLE);

                binding.btnAgree.setOnClickListener(this);
                binding.etWeituoshijian.setFocusable(false);
                break;
            }
            case 3:{
                binding.etWeituoshijian.setFocusable(false);
                break;
            }
            case 4:{
                binding.btnComplete.setVisibility(View.VISIBLE);
                binding.btnNotComplete.setVisibility(View.VISIBLE);
                binding.btnComplete.setOnClickListener(this);
                binding.btnNotComplete.setOnClickListener(this);
                binding.etWeituoshijian.setFocusable(false);
                break;
            }
            // This case has no break, so status 6 also runs the status 7 line below.
            case 6:{

                // getConfirmTime is in seconds and is scaled to milliseconds for Date.
                binding.tvFinalTime.setText("实际完成时间:"+sdf.format(new Date(task.getConfirmTime()*1000L)));
                binding.tvFinalTime.setVisibility(View.VISIBLE);


                binding.etWeituoshijian.setFocusable(false);
            }
            case 7:

            binding.etWeituoshijian.setFocusable(false);
            break;

        }

    }

    /**
     * Caches a grid cell's two views on the cell's tag so recycled cells skip findViewById.
     */
    private static class ViewHolder{
        ImageButton iv_del;
        ImageView iv_pic;
    }

    /**
     * Grid adapter over imgList. Its constructor seeds the list, so it must be created right after
     * the list is cleared, as initView does.
     */
    private class ImgAdapter extends BaseAdapter{

        private int thumbSize;

        ImgAdapter(){
            // The leading entry has a null path, so the upload chain skips it.
            imgList.add(new EditablePicModel(null, true, false));
            for (WorkFileInfo fileInfo : task.getFileList()) {
                EditablePicModel picModel = new EditablePicModel(fileInfo.getFileName(), true, true);
                // Stored files already have a storage key, so they show from the file host and are
                // sent again by saveImg.
                picModel.setQiniuKey(fileInfo.getFileName());
                imgList.add(picModel);
            }
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Each thumbnail is a quarter of the display width; for example, 1080 pixels gives
            // 270.
            thumbSize = width / 4;
        }


        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the model's hashCode, not its position.
            return imgList.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_display_detail_pic, parent, false);
                holder.iv_del = (ImageButton) convertView.findViewById(R.id.iv_del);
                holder.iv_pic = (ImageView) convertView.findViewById(com.zendetix.im.R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EditablePicModel editablePicModel = imgList.get(position);
            // A non-deletable entry is drawn as the add tile and opens the photo picker, allowing
            // up to 9 photos, whose result comes back as request 3333.
            if (!editablePicModel.isDeletable()) {
                holder.iv_del.setVisibility(View.GONE);
                holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPicker.builder()
                                .setShowCamera(true)
                                .setPreviewEnabled(true)
                                .setPhotoCount(9)
                                .start(getContext(), UIWorkOrderDetailMine.this, 3333);
                    }
                });
                ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, holder.iv_pic, false, thumbSize, thumbSize);
            } else {
                holder.iv_del.setVisibility(View.VISIBLE);
                // The thumbnail URL is built from the storage key, not from the path. A picked
                // picture shows its image only after its upload has set the key.
                ImageLoaderUtil.loadImage("http://files.example/" + editablePicModel.getQiniuKey(), holder.iv_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, false, thumbSize, thumbSize);
                holder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this cell was bound, then
                        // refreshes the grid so every cell is bound again with fresh positions.
                        imgList.remove(position);
                        imgAdapter.notifyDataSetChanged();
                    }
                });
                holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the large-picture viewer with this one picture's URL, starting at
                        // index 0.
                        ArrayList<String> urls = new ArrayList<>(1);
                        urls.add("http://files.example/" + imgList.get(position).getQiniuKey());
                        Intent intent = IntentHelper.scanLargePic(getActivity(), urls, 0);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }
}
