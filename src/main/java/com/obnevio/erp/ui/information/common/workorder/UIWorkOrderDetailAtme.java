/*
 * Shows one task record fetched by id, lets the user change the task's @ list and attach pictures,
 * and saves both back through the same service operation. onStart requests the task once, and the
 * SearchOA_TaskById reply fills task and calls initView, which binds the fields and builds the
 * picture grid adapter over imgList. Contacts picked in the chooser replace atList. Picked photos
 * are appended to imgList and uploaded one at a time by background jobs whose completion events
 * start the next upload. The save button sends two UpdateOA_Task requests, and onRequestResult
 * tells their replies apart by comparing the returned job with saveAtJob and saveFileJob.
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
import com.obnevio.erp.databinding.UiWorkOrderDetail3Binding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.infomation.TaskModel;
import com.obnevio.erp.model.ui.work.AtInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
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
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIWorkOrderDetailAtme extends UITaskBase
        implements View.OnClickListener {
  private UiWorkOrderDetail3Binding binding;

  /**
   * Entries shown in the picture grid: after initView, index 0 is the add-picture placeholder with
   * a null path, followed by the task's stored files and then any newly picked photos.
   */
  private List<EditablePicModel> imgList = new ArrayList<>();

  /**
   * Kept so onRequestResult can tell the two UpdateOA_Task replies apart by reference, since both
   * carry the same OpType.
   */
  private RequestJob saveAtJob;
  private RequestJob saveFileJob;

  private ImgAdapter imgAdapter;

  /**
   * Working copy of the users to @. It is seeded from the task in initView and replaced by the
   * contact chooser result, and it becomes the task's list only after a successful save.
   */
  private List<AtInfo> atList = new ArrayList<>();

  private boolean taskRequested;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
  ) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The binding is reused when the fragment's view is recreated, so the inflated layout and
    // whatever initView put in it are kept.
    if (binding == null) {
      binding = UiWorkOrderDetail3Binding.inflate(inflater, container, false);
    }
    return binding.getRoot();
  }

  /**
   * Left empty, overriding the base class; the content is filled only when the task reply arrives
   * and calls initView.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
  }

  @Override public void onRequestResult(RequestResult result) {
    super.onRequestResult(result);
    // Replies are routed by the OpType parameter of the request that produced them; other
    // operations are handled only by the superclass.
    switch (((String) result.requestJob.getParams().get("OpType"))) {
      case "SearchOA_TaskById":
        hidePrompt();
        if (HttpURLConnection.HTTP_OK == result.resultCode) {
          try {
            if (result.response.result.getBoolean("IsSuccess")) {
              List<TaskModel> taskModels = JSON.parseArray(
                  result.response.result.getString("Result"), TaskModel.class
              );
              // An empty result list means the id matched nothing, so the screen closes after the
              // prompt.
              if (taskModels.size() == 0) {
                showPromptShort(new PromptModel("\u67e5\u4e0d\u5230\u8be5\u8bb0\u5f55", 1));
                finish();
                return;
              } else {
                task = taskModels.get(0);
              }
              initView();
              // readTaskAt is called only when getRead is non-zero.
              if (task.getRead() != 0)
                readTaskAt();
            } else {
              showPromptShort(
                  new PromptModel(result.response.result.getString("Message"), 1)
              );
              finish();
            }
          } catch (JSONException e) {
            showPromptShort(new PromptModel("\u6570\u636e\u4f20\u8f93\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", 1));
            finish();
            e.printStackTrace();
          }
        } else {
          showPromptShort(new PromptModel("\u8bf7\u6c42\u51fa\u9519", 1));
          finish();
        }
        break;
      case "UpdateOA_Task":
        // Both save requests use UpdateOA_Task, so identity against the stored job decides which
        // branch runs.
        if (result.requestJob == saveAtJob) {
          try {
            if (result.response.result.getBoolean("IsSuccess")) {
              // The local at list is written into the task only after the server accepts it, and
              // then the chosen users are messaged.
              task.setAtList(atList);
              sendMessageAtMe(task, "\u6709\u59d4\u6258@\u4e86\u4f60");// 发消息给@的人
            } else {
              hidePrompt();
              // On failure the label is rebuilt from task.getAtList, not atList, so it shows the
              // last saved users again while atList keeps the unsaved choice.
              StringBuilder atstrBuilder = new StringBuilder();
              for (int i = 0; i < task.getAtList().size(); i++) {
                // 找到contact对象
                UserContact userContact = getContact(task.getAtList().get(i).getUserId());
                atstrBuilder.append(userContact.getCName()).append(",");
              }
              if (atstrBuilder.length() != 0) {
                atstrBuilder.deleteCharAt(atstrBuilder.length() - 1);
              }
              binding.tvAt.setText("@\u7684\u4eba:" + atstrBuilder.toString());
              showSnackBarShort(result.response.result.getString("Message"), null, null);
            }
          } catch (JSONException e) {
            hidePrompt();
            e.printStackTrace();
          }
          return;
        } else if (result.requestJob == saveFileJob) {
          // The two follow-up messages are sent only when IsSuccess is true; a failed file save
          // just hides the prompt.
          hidePrompt();
          try {
            if (result.response.result.getBoolean("IsSuccess")) {
              showSnackBarShort("\u4fdd\u5b58\u6210\u529f", null, null);
              // 发消息给委托人
              sendMessageToMe(task, "\u59d4\u6258\u6709\u65b0\u5185\u5bb9");
              // 发消息给关注人
              sendMessageFollow(task, "\u60a8\u5173\u6ce8\u7684\u59d4\u6258\u6709\u53d8\u5316");
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

          return;
        }
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Both saves run on one tap. saveAt returns early when atList is empty, while saveImg always
      // sends, even when no picture has a key.
      case R.id.btn_save:
        saveAt();
        saveImg();
        break;
      case R.id.btn_at:
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(),
            UIContact.Companion.getUSE_TYPE_CHOOSE_MULT()
        );
        // User ids in atList are mapped through getContact to contact ids and passed under
        // EXTRA_SELECTED_USERS as the already selected contacts.
        long[] ids = new long[atList.size()];
        for (int j = 0, n = atList.size(); j < n; j++) {
          // 找到contact对象
          UserContact userContact = getContact(atList.get(j).getUserId());
          ids[j] = userContact.getId();
        }
        bundle.putLongArray(UIContact.Companion.getEXTRA_SELECTED_USERS(), ids);

        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
          // An empty selection returns without touching atList, so the previous list stays in
          // place.
          if (ids.length == 0) {
            return;
          } else {
            atList.clear();
            for (long id : ids) {
              UserContact userContact = getContact(id);
              AtInfo atInfo = new AtInfo();
              atInfo.setUserId(userContact.getUserId());
              atInfo.setCName(userContact.getCName());
              atList.add(atInfo);
            }

            // Names are joined with commas and the trailing comma is removed: for names A and B
            // the builder holds "A,B," and the label ends with "A,B".
            StringBuilder atstrBuilder = new StringBuilder();
            for (int i = 0; i < atList.size(); i++) {
              // 找到contact对象
              UserContact userContact = getContact(atList.get(i).getUserId());
              atstrBuilder.append(userContact.getCName()).append(",");
            }
            if (atstrBuilder.length() != 0) {
              atstrBuilder.deleteCharAt(atstrBuilder.length() - 1);
            }
            binding.tvAt.setText("@\u7684\u4eba:" + atstrBuilder.toString());
          }
        }
        break;
      case 3333:
        // Code 3333 is the photo picker started from the grid's placeholder cell; null data is
        // ignored.
        if (data != null) {
          List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
          for (String p : photos) {
            EditablePicModel editablePicModel = new EditablePicModel(p, false, true);
            addPic(editablePicModel);
          }
          // Once the new paths are added, uploading starts with the first picture that is not yet
          // uploaded.
          recursionUploadPic();
        }
        break;
    }
  }

  /**
   * Caches a grid cell's two views in the cell's tag so recycled cells skip findViewById.
   */
  private static class ViewHolder {
    ImageView iv_pic;
    ImageButton iv_del;
  }

  /**
   * Adapts imgList to the picture grid. Its constructor appends to imgList, so imgList must be
   * empty when the adapter is created, which initView ensures.
   */
  private class ImgAdapter extends BaseAdapter {
    private int mThumbSize;

    public ImgAdapter() {
      // The placeholder goes first with a null path; because of that null path, addPic's
      // comparison and the upload scan both pass over it.
      imgList.add(new EditablePicModel(null, true, false));
      for (WorkFileInfo workFileInfo : task.getFileList()) {
        EditablePicModel editablePicModel =
            new EditablePicModel(workFileInfo.getFileName(), true, true);
        // Stored files reuse their file name as the key, which getView appends to the image host
        // to load them and saveImg sends back.
        editablePicModel.setQiniuKey(workFileInfo.getFileName());
        imgList.add(editablePicModel);
      }
      //计算thumbSize
      WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
      int width = wm.getDefaultDisplay().getWidth();
      // Thumbnails are a quarter of the screen width: a 1080 px wide screen gives 270 px squares.
      mThumbSize = width / 4;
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
      UIWorkOrderDetailAtme.ViewHolder viewHolder;
      View v;
      if (convertView == null) {
        viewHolder = new UIWorkOrderDetailAtme.ViewHolder();
        v = LayoutInflater.from(getActivity())
            .inflate(R.layout.item_display_detail_pic, parent, false);
        viewHolder.iv_del = (ImageButton) v.findViewById(R.id.iv_del);
        viewHolder.iv_pic = (ImageView) v.findViewById(R.id.image);
        v.setTag(viewHolder);
      } else {
        viewHolder = (UIWorkOrderDetailAtme.ViewHolder) convertView.getTag();
        v = convertView;
      }
      EditablePicModel picName = imgList.get(position);
      // Non-deletable entries, such as the placeholder, show the add icon and open the picker for
      // up to nine photos with request code 3333.
      if (!picName.isDeletable()) {
        viewHolder.iv_del.setVisibility(View.GONE);
        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .setPhotoCount(9)
                .start(getContext(), UIWorkOrderDetailAtme.this, 3333);
          }
        });
        ImageLoaderUtil.loadImageResouce(
            R.drawable.ic_chat_add_members, viewHolder.iv_pic, false, mThumbSize, mThumbSize
        );
      } else {
        viewHolder.iv_del.setVisibility(View.VISIBLE);
        // Deletable entries are loaded from the image host by key, with the launcher icon as both
        // the loading image and the error image.
        String uri =
            "http://" + "images.example" + "/" + picName.getQiniuKey();
        ImageLoaderUtil.loadImage(
            uri, viewHolder.iv_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, false, mThumbSize,
            mThumbSize
        );
        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Removes the entry at the position this cell was bound with and redraws the grid; the
            // removal stays local until saveImg sends the remaining keys.
            UIWorkOrderDetailAtme.this.imgList.remove(position);
            imgAdapter.notifyDataSetChanged();
          }
        });
        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ArrayList<String> imgs = new ArrayList<>(1);
            // The large-image view gets the entry's path, not its key.
            imgs.add(String.valueOf(imgList.get(position).getPath()));
            Intent scanLargePic = IntentHelper.scanLargePic(getActivity(), imgs, 0);
            startActivity(scanLargePic);
          }
        });
      }
      return v;
    }
  }

  private void saveAt() {
    // Nothing is sent when no users are chosen.
    if (atList.size() == 0) {
      return;
    }

    showPrompt(new PromptModel("\u8bf7\u7a0d\u540e", 0));
    Map<String, Object> params = new HashMap<>();
    params.put("Id", task.getId());
    params.put("Key", "ATNew");
    // Each user becomes one object with RetailType "1", its user id, and the current user's code
    // as CreateMan.
    JSONArray jsonArray = new JSONArray();
    for (AtInfo atInfo : atList) {
      Map<String, Object> stringMap = new HashMap<>();
      stringMap.put("RetailType", "1");
      stringMap.put("UserId", atInfo.getUserId());
      stringMap.put("CreateMan", userInfo.getUserCode());
      JSONObject jsonObject = new JSONObject(stringMap);
      jsonArray.put(jsonObject);
    }
    params.put("ATList", jsonArray);
    saveAtJob = new RequestJob(
        "OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)
    );
    doRequest(saveAtJob);
  }

  private void saveImg() {
    showPrompt(new PromptModel("\u8bf7\u7a0d\u540e", 0));
    Map<String, Object> params = new HashMap<>();
    params.put("Id", task.getId());
    params.put("Key", "FileNew");
    JSONArray jsonArray = new JSONArray();
    for (int i = 0; i < imgList.size(); i++) {
      EditablePicModel editablePicModel = imgList.get(i);
      // Only entries with a key reach WorkFileList; onPicUploaded is where newly picked photos get
      // theirs.
      if (editablePicModel.getQiniuKey() == null) {
        continue;
      }
      Map<String, Object> stringMap = new HashMap<>();
      stringMap.put("RetailType", "6");
      stringMap.put("FileName", editablePicModel.getQiniuKey());
      stringMap.put("FileType", "1");
      stringMap.put("CreateMan", userInfo.getUserCode());
      JSONObject jsonObject = new JSONObject(stringMap);
      jsonArray.put(jsonObject);
    }
    params.put("WorkFileList", jsonArray);
    saveFileJob = new RequestJob(
        "OA_WorkWebService.ashx", createParams("UpdateOA_Task", params)
    );
    doRequest(saveFileJob);
  }

  /**
   * Appends the picture unless an entry with an equal path is already listed. The append happens
   * when the loop reaches the last index without a match: for a list holding the placeholder and
   * one file, a new path is compared at indices 0 and 1 and added at i == 1, and the next pass
   * then meets the added entry and breaks.
   */
  public void addPic(@NonNull EditablePicModel editablePicModel) {
    for (int i = 0; i < imgList.size(); i++) {
      if (editablePicModel.getPath().equals(imgList.get(i).getPath())) {
        break;
      } else if (i == imgList.size() - 1) {
        imgList.add(editablePicModel);
      }
    }
  }

  @Override public void onStart() {
    super.onStart();
    // The task is fetched on the first start only, and the reply builds the view through initView.
    if (!taskRequested) {
      taskRequested = true;
      getTaskById();
    }
  }

  //循环上传图片,直到图片都上传成功为止
  private void recursionUploadPic() {
    // Finds the first entry with a non-empty path that is not uploaded, queues one upload job for
    // it with upToken, and returns. onPicUploaded and onPicUploadError call this again, so
    // pictures upload one at a time in list order. The prompt number is the list index plus one,
    // placeholder included: the first new photo after the placeholder and one stored file is shown
    // as number 3.
    for (EditablePicModel p : imgList) {
      if (!TextUtils.isEmpty(p.getPath())) {
        if (!p.isUploaded()) {
          showPrompt(
              new PromptModel(
                  String.format(Locale.CHINESE, "\u6b63\u5728\u4e0a\u4f20\u7b2c%d\u5f20", imgList.indexOf(p) + 1),
                  0
              )
          );
          mJobManager.addJobInBackground(
              new UploadPicJob(p.getPath(), upToken)
          );
          return;
        }
      }
    }

    // The grid is redrawn and the prompt hidden only when no entry is left to upload.
    imgAdapter.notifyDataSetChanged();
    hidePrompt();
  }

  //上传图片成功的回调
  @Subscribe(threadMode = ThreadMode.MAIN) public void onPicUploaded(
      UploadPicJob.UploadCompleteEvent uploadCompleteEvent
  ) {
    for (EditablePicModel p : imgList) {
      if (!TextUtils.isEmpty(p.getPath())) {
        // The entry whose path matches the event is marked uploaded and takes the returned key,
        // which saveImg later sends.
        if (p.getPath().equals(uploadCompleteEvent.path)) {
          p.setUploaded(true);
          p.setQiniuKey(uploadCompleteEvent.uploadedKey);
          break;
        }
      }
    }
    recursionUploadPic();
  }

  //上传图片失败的回调
  @Subscribe(threadMode = ThreadMode.MAIN) public void onPicUploadError(
      UploadPicJob.UploadFailEvent event
  ) {
    //失败了，直接把这张图从列表中移除
    for (EditablePicModel editablePicModel : imgList) {
      // The loop breaks right after the removal, so the for-each never steps on the changed list;
      // the following scan then moves on to the next picture.
      if (event.path.equals(editablePicModel.getPath())) {
        imgList.remove(editablePicModel);
        break;
      }
    }
    recursionUploadPic();
    showPromptLong(new PromptModel(getString(R.string.uploadFailed), 1));
  }

  private void initView() {
    // 根据委托找到需要@的人
    atList.clear();
    atList.addAll(task.getAtList());
    if ("0003".equals(task.getTaskType())) {
      // 表头视图添加
      binding.parentLayout.addView(getBindType0003(), 0);
    }

    binding.tvId.setText(String.format(Locale.CHINESE, "ID\uff1a%s", String.valueOf(task.getId())));

    binding.tvBumen.setText("\u59d4\u6258\u90e8\u95e8:" + task.getFromDepartmentName());

    binding.tvWeituoren.setText("\u59d4\u6258\u4eba:" + task.getUserName());
    binding.tvBeiweituoren.setText("\u88ab\u59d4\u6258\u4eba:" + task.getAcceptUserName());
    // Times are stored in seconds and multiplied by 1000 for Date: 1700000000 becomes
    // 1700000000000 ms.
    binding.btnWeituoshijian.setText(sdf.format(new Date(task.getBeginTime() * 1000L)));
    binding.btnWeituoshijian.setEnabled(false);
    binding.etWeituoshijian.setText(task.getContent());

    //图片GridView
    imgList.clear();
    // imgList is cleared first because the adapter's constructor appends the placeholder and
    // stored files; without the clear, a second initView would duplicate them.
    imgAdapter = new ImgAdapter();
    binding.gvImages.setAdapter(imgAdapter);

    // 完成时间
    binding.btnWanchengshijian.setText(sdf.format(new Date(task.getHopeFinishTime() * 1000L)));
    binding.btnWanchengshijian.setEnabled(false);
    // The label is built from task.getAtList, which atList mirrors at this point.
    StringBuilder atstrBuilder = new StringBuilder();
    for (int i = 0; i < task.getAtList().size(); i++) {
      // 找到contact对象
      UserContact userContact = getContact(task.getAtList().get(i).getUserId());
      atstrBuilder.append(userContact.getCName()).append(",");
    }
    if (atstrBuilder.length() != 0) {
      atstrBuilder.deleteCharAt(atstrBuilder.length() - 1);
    }
    binding.tvAt.setText("@\u7684\u4eba:" + atstrBuilder.toString());

    // The content and both dates are read-only here; only the at list and the pictures can be
    // edited.
    binding.etWeituoshijian.setEnabled(false);
    binding.etWeituoshijian.setFocusable(false);

    binding.btnAt.setOnClickListener(this);
    binding.btnAt.setVisibility(View.VISIBLE);
    binding.btnSave.setOnClickListener(this);
    binding.btnSave.setVisibility(View.VISIBLE);

    // Only status 6 shows the actual finish time; for other statuses the label is left as the
    // layout defines it.
    switch (task.getStatus()) {
      case 6: // 已完成,显示实际完成时间
        binding.tvFinalTime.setText(
            "\u5b9e\u9645\u5b8c\u6210\u65f6\u95f4:" + sdf.format(new Date(task.getFinishTime() * 1000L))
        );
        binding.tvFinalTime.setVisibility(View.VISIBLE);
        break;
    }
  }
}
