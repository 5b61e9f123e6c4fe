/*
 * Shows one delegated task to the person it was delegated to and lets them mark it done, change
 * the @-mentioned users and attach pictures. onStart requests the task once, and onRequestResult
 * fills the screen through initViews, which also builds the picture adapter. Later replies are
 * told apart by the Key each update was sent with. Picked pictures are uploaded one at a time:
 * each upload event updates imgList and calls recursionUploadPic for the next one. Marking done
 * sends the status update, then the @ list and the uploaded pictures as two further UpdateOA_Task
 * requests built from the shared atList and imgList.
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
import com.obnevio.erp.databinding.UiWorkOrderDetail2Binding;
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

/**
 * 委托事项详情，受委托人视角
 */
public class UIWorkOrderDetailTome extends UITaskBase implements View.OnClickListener {

    private UiWorkOrderDetail2Binding binding;
    private ImgAdapter imgAdapter;
    private DialogTime xieShangDialog;
    /**
     * Grid rows: index 0 is the add-picture tile that ImgAdapter inserts, and the rest hold a path
     * plus an upload key once uploaded; saveImg sends only the rows that have a key.
     */
    private List<EditablePicModel> imgList = new ArrayList<>();
    /**
     * Users chosen for @: loaded from the task in initViews, replaced by the contact picker result
     * and sent by saveAt.
     */
    private List<AtInfo> atList = new ArrayList<>();
    /**
     * Times in seconds, loaded from the task in initViews and sent back by updateWorkOrder; only
     * FinishTime is changed here, by the done button.
     */
    private long params_HopeFinishTime;
    private long params_FinishTime;
    private long params_ConfirmationTime;
    private long params_EstimatedTime;
    private long params_ArrangeTime;
    /**
     * Makes onStart fetch the task only on the first start, not again after returning from the
     * contact or photo picker.
     */
    private boolean taskRequested;

    @Override
    public void onStart() {
        super.onStart();
        if (!taskRequested) {
            taskRequested = true;
            getTaskById();
        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only once, so later calls return the same root view that initViews has already
        // filled.
        if (binding == null){
            binding = UiWorkOrderDetail2Binding.inflate(inflater,container,false);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){

    }

    @Override
    public void onRequestResult(RequestResult result) {
        super.onRequestResult(result);
        // Dispatches on the OpType the request was built with; only the two operations sent from
        // this class are handled.
        switch ((String) result.requestJob.getParams().get("OpType")) {
            case "SearchOA_TaskById":
                hidePrompt();
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        // Every failure path (IsSuccess false, empty result, bad JSON, non-200
                        // status) shows a prompt and closes the screen, since there is no task to
                        // show.
                        if (result.response.result.getBoolean("IsSuccess")) {
                            List<TaskModel> taskList = JSON.parseArray(result.response.result.getString("Result"), TaskModel.class);
                            if (taskList.size() == 0) {
                                showPromptShort(new PromptModel("查不到该记录", 1));
                                finish();
                                return;
                            }
                            // Only the first matching record is used.
                            task = taskList.get(0);
                            initViews();
                            //如果未读，则更新为已读
                            if (task.getRead() != 0) {
                                // The read update is sent only when the read flag is non-zero and
                                // the status is 1 or 3.
                                if (task.getStatus() == 1 || task.getStatus() == 3) {
                                    readTask();
                                }
                            }
                        } else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
                            finish();
                        }
                    } catch (JSONException e) {
                        showPromptShort(new PromptModel("数据传输异常，请联系管理员", 1));
                        finish();
                        e.printStackTrace();
                    }

                } else {
                    showPromptShort(new PromptModel("请求出错", 1));
                    finish();
                }
                break;

            case "UpdateOA_Task":
                hidePrompt();
                try {
                    // All updates share the UpdateOA_Task operation, so the Key is read back from
                    // the request params to tell the replies apart; a JSONException here skips all
                    // handling.
                    String KEY = new JSONObject(result.requestJob.getParams()).getJSONObject("params").getJSONObject("Data").getString("Key");
                    boolean IsSuccess = result.response.result.getBoolean("IsSuccess");
                    switch (KEY) {
                        case "ATNew":
                            if (result.response.result.getBoolean("IsSuccess")) {
                                // On success the task adopts the newly chosen list; on failure the
                                // label is rebuilt from the task's previous list, undoing what the
                                // picker showed.
                                task.setAtList(this.atList);
                                sendMessageAtMe(task, "有委托@了你");
                            } else {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < task.getAtList().size(); i++) {
                                    sb.append(getContact(task.getAtList().get(i).getUserId()).getCName()).append(",");
                                }
                                if (sb.length() != 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                binding.tvAt.setText(String.valueOf("@的人:" + sb.toString()));
                                showSnackBarShort(result.response.result.getString("Message"), null, null);
                            }
                            if (IsSuccess) {
                                sendMessageMime(task, "您的委托有变化");
                                sendMessageFollow(task, "您关注的委托有变化");
                            }
                            break;
                        case "FileNew":
                            if (IsSuccess) {
                                sendMessageMime(task, "您的委托有变化");
                                sendMessageFollow(task, "您关注的委托有变化");
                            }
                            break;
                        // Status-changing keys show success and close the screen; on failure the
                        // screen stays open with no message from this branch.
                        case "NewNo":
                            if (IsSuccess) {
                                showSnackBarShort("成功", null, null);
                                sendMessageMime(task, "委托有异议");
                                finish();
                            }
                            break;

                        case "NewA":
                            if (IsSuccess) {
                                showSnackBarShort("成功", null, null);
                                sendMessageMime(task, "委托被接受");
                                finish();
                            }
                            break;
                        case "RejectA":
                            if (IsSuccess) {
                                showSnackBarShort("成功", null, null);
                                sendMessageMime(task, "委托被确认");
                                finish();
                            }
                            break;
                        case "HasAcceptA":
                            if (IsSuccess) {
                                showSnackBarShort("成功", null, null);
                                sendMessageMime(task, "委托已完成，待确认");
                                finish();
                            }
                            break;

                        default:
                            break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_querenwancheng://委托已完成

                // Milliseconds to whole seconds, e.g. 12345678 ms gives 12345.
                params_FinishTime = System.currentTimeMillis() / 1000;

                updateWorkOrder("HasAcceptA");
                break;


            case R.id.btn_at:
                // Opens the contact picker in multi-select mode with the current atList
                // preselected; the choice returns to onActivityResult under request code 1.
                Intent intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE_MULT());
                long[] uids = new long[atList.size()];
                for (int i = 0, j = atList.size(); i < j; i++) {
                    // Preselection uses each contact's getId, looked up from the user id stored in
                    // AtInfo.
                    uids[i] = getContact(atList.get(i).getUserId()).getId();
                }
                bundle.putLongArray(UIContact.Companion.getEXTRA_SELECTED_USERS(), uids);
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);

                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Sends the status change with the content text and all five times, then the @ list and the
     * pictures; each of these replies is handled separately by its Key in onRequestResult.
     */
    private void updateWorkOrder(String key) {
        showPrompt(new PromptModel("请稍后", 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", task.getId());
        map.put("Key", key);
        map.put("Content", binding.etWeituoshijian.getText().toString());
        map.put("TaskType", task.getTaskType());

        map.put("EstimatedTime", params_EstimatedTime);
        map.put("HopeFinishTime", params_HopeFinishTime);
        map.put("ArrangeTime", params_ArrangeTime);
        map.put("FinishTime", params_FinishTime);
        map.put("ConfirmationTime", params_ConfirmationTime);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", map)));
        saveAt();
        saveImg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 1://@联系人
                if (resultCode == Activity.RESULT_OK) {
                    long[] contactIds = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // An empty selection keeps the previous list and label.
                    if (contactIds.length == 0) {
                        return;
                    }
                    // The picker result replaces the whole list. Names are comma-joined and the
                    // trailing comma is dropped, e.g. "A,B," becomes "A,B".
                    atList.clear();
                    for (long uid : contactIds) {
                        UserContact contact = getContact(uid);
                        AtInfo atInfo = new AtInfo();
                        atInfo.setUserId(contact.getUserId());
                        atInfo.setCName(contact.getCName());
                        atList.add(atInfo);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < atList.size(); i++) {
                        sb.append(getContact(atList.get(i).getUserId()).getCName()).append(",");
                    }
                    if (sb.length() != 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    binding.tvAt.setText(String.valueOf("@的人:" + sb.toString()));
                }
                break;
            // Photo picker result (request code 3333, set in ImgAdapter): each path goes through
            // addPic, then recursionUploadPic uploads whichever rows are not marked uploaded.
            case 3333:
                if (null != data) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String pic : photos) {
                        EditablePicModel model = new EditablePicModel(pic, false, true);
                        addPic(model);
                    }
                    recursionUploadPic();
                }
                break;
        }
    }



    private void saveAt() {
        // No request is sent when no one is @-ed.
        if (atList.size() == 0) {
            return;
        }
        showPrompt(new PromptModel("请稍后", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", task.getId());
        params.put("Key", "ATNew");
        JSONArray ja = new JSONArray();
        // One ATList row per user, with RetailType 1 and the current user's code as creator.
        for (int i = 0; i < atList.size(); i++) {
            HashMap<String, Object> parasm = new HashMap<>();
            parasm.put("RetailType", "1");
            parasm.put("UserId", atList.get(i).getUserId());
            parasm.put("CreateMan", userInfo.getUserCode());
            JSONObject jo = new JSONObject(parasm);
            ja.put(jo);
        }

        params.put("ATList", ja);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)));
    }

    private void saveImg() {
        showPrompt(new PromptModel("请稍后", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", task.getId());
        params.put("Key", "FileNew");
        JSONArray ja = new JSONArray();

        for (EditablePicModel p : imgList) {
            // Rows without an upload key are left out, such as the add tile and pictures still
            // uploading; the request is sent even if no rows remain.
            if (p.getQiniuKey() == null) {
                continue;
            }
            HashMap<String, Object> parasm = new HashMap<>();
            parasm.put("RetailType", "6");
            parasm.put("FileName", p.getQiniuKey());
            parasm.put("FileType", "1");
            parasm.put("CreateMan", userInfo.getUserCode());
            JSONObject jo = new JSONObject(parasm);
            ja.put(jo);
        }

        params.put("WorkFileList", ja);

        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)));
    }

    /**
     * Queues the first row that has a path but is not yet uploaded, then returns. onPicUploaded or
     * onPicUploadError calls back here for the next row, and once none remain the grid refreshes
     * and the prompt hides.
     */
    private void recursionUploadPic() {
        for (final EditablePicModel p : imgList) {
            if (TextUtils.isEmpty(p.getPath())) {
                continue;
            }
            if (p.isUploaded()) {
                continue;
            }
            // The counter is the list index plus one, and index 0 is the add tile, so the first
            // picked picture shows as 2.
            showPrompt(new PromptModel(String.format(Locale.CHINESE, "正在上传第%d张", imgList.indexOf(p) + 1), 0));
            mJobManager.addJobInBackground(new UploadPicJob(p.getPath(), upToken));
            return;
        }
        imgAdapter.notifyDataSetChanged();
        hidePrompt();
    }

    /**
     * Appends only when the scan reaches the last index without finding the same path; a match
     * stops the scan. model.getPath() must be non-null.
     */
    public void addPic(@NonNull EditablePicModel model) {
        for (int i = 0; i < imgList.size(); i++) {
            if (model.getPath().equals(imgList.get(i).getPath())) {
                //说明是重复了，不添加
                break;
            }
            if (i == imgList.size() - 1) {
                //说明找到最后一个了，也没有找到重复的图片
                imgList.add(model);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event) {
        for (EditablePicModel p : imgList) {
            if (TextUtils.isEmpty(p.getPath())) {
                continue;
            }
            if (p.getPath().equals(event.path)) {
                p.setUploaded(true);
                p.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        recursionUploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event) {
        for (EditablePicModel p : imgList) {
            if (event.path.equals(p.getPath())) {
                imgList.remove(p);
                break;
            }
        }
        // Continues the chain with the remaining pictures and refreshes the grid.
        recursionUploadPic();
        showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
    }


    /**
     * Grid adapter over imgList. Its constructor adds rows to the list, which is why initViews
     * clears imgList before creating it.
     */
    private class ImgAdapter extends BaseAdapter {

        private int imageSize;

        ImgAdapter() {
            //第一个为添加图片按钮
            imgList.add(new EditablePicModel(null, true, false));
            // Existing task files become rows that are already uploaded, with the file name as the
            // key, so saveImg sends them again together with newly picked pictures.
            for (WorkFileInfo info : task.getFileList()) {
                EditablePicModel model = new EditablePicModel(info.getFileName(), true, true);
                model.setQiniuKey(info.getFileName());
                imgList.add(model);
            }


            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Cells are a quarter of the screen width, e.g. 1080 px gives 270 px squares.
            imageSize = width / 4;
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
            return imgList.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_display_detail_pic, parent, false);
                viewHolder.iv_del = (ImageButton) convertView.findViewById(R.id.iv_del);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(com.zendetix.im.R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Listeners capture position. A delete refreshes the grid so that cells rebind with
            // the shifted positions.
            EditablePicModel model = imgList.get(position);
            //是否是添加图片按钮
            if (!model.isDeletable()) {
                //隐藏删除按钮
                viewHolder.iv_del.setVisibility(View.GONE);
                viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPicker.builder()
                                .setShowCamera(true)
                                .setPreviewEnabled(true)
                                .setPhotoCount(9)
                                .start(getContext(), UIWorkOrderDetailTome.this, 3333);
                    }
                });
                ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, viewHolder.iv_pic, false, imageSize, imageSize);
            } else {
                viewHolder.iv_del.setVisibility(View.VISIBLE);
                // The thumbnail is loaded from the upload key, while the preview tap passes the
                // row's path, which for task files is the file name.
                ImageLoaderUtil.loadImage("http://qiniu.cdn.example/" + model.getQiniuKey(), viewHolder.iv_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, false, imageSize, imageSize);
                viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgList.remove(position);
                        imgAdapter.notifyDataSetChanged();
                    }
                });
                viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> paths = new ArrayList<>(1);
                        paths.add(String.valueOf(imgList.get(position).getPath()));
                        Intent intent = IntentHelper.scanLargePic(getActivity(), paths, 0);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView iv_pic;
        ImageButton iv_del;
    }

    /**
     * Copies the task's times and @ list into the fields that later updates send, then fills the
     * labels; content and dates are read-only on this screen.
     */
    private void initViews() {
        params_EstimatedTime = task.getEstimatedTime();
        params_ArrangeTime = task.getArrangeTime();
        params_HopeFinishTime = task.getHopeFinishTime();
        params_FinishTime = task.getFinishTime();
        params_ConfirmationTime = task.getConfirmTime();

        atList.clear();
        atList.addAll(task.getAtList());

        // Task type 0003 gets an extra view inserted at the top of the parent layout.
        if ("0003".equals(task.getTaskType())) {
            binding.parentLayout.addView(getBindType0003(), 0);
        }

        binding.tvId.setText(String.format(Locale.CHINESE, "ID：%s", task.getId()));
        binding.tvBumen.setText(String.valueOf("委托部门:" + task.getFromDepartmentName()));
        binding.tvWeituoren.setText(String.valueOf("委托人:" + task.getUserName()));
        binding.tvBeiweituoren.setText(String.valueOf("被委托人:" + task.getAcceptUserName()));
        // Task times are seconds and are multiplied by 1000 for Date, e.g. 5 becomes 5000 ms.
        binding.btnWeituoshijian.setText(sdf.format(new Date(task.getBeginTime() * 1000L)));
        binding.btnWeituoshijian.setEnabled(false);
        binding.etWeituoshijian.setText(task.getContent());
        imgList.clear();
        imgAdapter = new ImgAdapter();
        binding.gvImages.setAdapter(imgAdapter);
        binding.btnWanchengshijian.setText(sdf.format(new Date(task.getHopeFinishTime() * 1000L)));
        binding.btnWanchengshijian.setEnabled(false);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < task.getAtList().size(); i++) {
            sb.append(getContact(task.getAtList().get(i).getUserId()).getCName()).append(",");
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        binding.tvAt.setText(String.valueOf("@的人:" + sb.toString()));

        binding.etWeituoshijian.setEnabled(false);
        binding.etWeituoshijian.setFocusable(false);


        binding.btnAt.setOnClickListener(this);
        binding.btnAt.setVisibility(View.VISIBLE);
        // Statuses 3 and 7 show the done button and status 6 shows the actual finish time; any
        // other status shows neither.
        switch (task.getStatus()) {

            case 3:
                binding.btnQuerenwancheng.setVisibility(View.VISIBLE);
                binding.btnQuerenwancheng.setOnClickListener(this);
                break;
            case 6:
                binding.tvFinalTime.setText(String.valueOf("实际完成时间:" + sdf.format(new Date(task.getFinishTime() * 1000L))));
                binding.tvFinalTime.setVisibility(View.VISIBLE);
                break;
            case 7:
                binding.btnQuerenwancheng.setVisibility(View.VISIBLE);
                binding.btnQuerenwancheng.setOnClickListener(this);
                break;
        }
    }
}
