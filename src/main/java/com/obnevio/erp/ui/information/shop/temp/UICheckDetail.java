/*
 * Edits one check item passed in as the JSON string argument "model": before and after pass
 * states, done time, two remarks and two picture lists. Every listener writes straight into the
 * shared CheckModel, so save only has to read it. A picture pick goes through onActivityResult,
 * which records the target list in currentList and starts a background upload job. The upload
 * events then add one entry per picture to that list, and a final event refreshes its adapter. The
 * menu action sends a SaveSys_BranchPatrol request, and onRequestResult shows the outcome and, on
 * success, closes the activity after two seconds.
 */
package com.obnevio.erp.ui.information.shop.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.birbit.android.jobqueue.JobManager;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiCheckDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.adapter.viewholder.DeletablePicItemVH;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.dialog.DialogTime;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class UICheckDetail extends AbsFragment {

    /**
     * Created in onCreateView and used by onViewCreated and the listeners it sets up.
     */
    private UiCheckDetailBinding binding;

    /**
     * Parsed once in onCreate and then changed in place by every listener; save reads it back.
     */
    private CheckModel model;
    private MyAdapter adapterBefore;
    private MyAdapter adapterAfter;

    /**
     * Minute-precision pattern used both to show the done time and to parse DialogTime's result,
     * so seconds are dropped on every edit.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment needs a "model" argument holding CheckModel JSON.
        model = JSON.parseObject(getArguments().getString("model"), CheckModel.class);
        if (!TextUtils.isEmpty(model.getBeforePic())) {
            // String.split drops trailing empty strings, so "k1,k2," as written by save yields two
            // entries, not three.
            String[] imgs = model.getBeforePic().split(",");
            for (String img : imgs) {
                imgListBefore.add(new EditablePicModel(img, true, true));
            }
        }
        if (!TextUtils.isEmpty(model.getAfterPic())) {
            String[] imgs = model.getAfterPic().split(",");
            for (String img : imgs) {
                imgListAfter.add(new EditablePicModel(img, true, true));
            }
        }
        // 1111 / 2222 double as the photo picker request codes of each list
        adapterBefore = new MyAdapter(imgListBefore, getContext(), 1111);
        adapterAfter = new MyAdapter(imgListAfter, getContext(), 2222);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiCheckDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.tvHead.setText(model.getParentName());
        binding.tvTitle.setText(model.getStandrdName());
        binding.tvContent.setText(model.getRequirement());
        // Both picture lists show as 4-column grids.
        binding.rcvBefore.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rcvBefore.setAdapter(adapterBefore);
        binding.rcvAfter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rcvAfter.setAdapter(adapterAfter);

        binding.rbAfterYes.setText("合格");
        binding.rbAfterNo.setText("不合格");
        binding.rbBeforeYes.setText("合格");
        binding.rbBeforeNo.setText("不合格");

        // The saved state is shown before the listeners are attached below, so setting the initial
        // check does not go through them.
        switch (model.getAfterState()) {
            case 0:
                binding.rbAfterNo.setChecked(true);
                break;
            case 1:
                binding.rbAfterYes.setChecked(true);
                break;
            default:
                break;
        }

        switch (model.getBeforeState()) {
            case 0:
                binding.rbBeforeNo.setChecked(true);
                break;
            case 1:
                binding.rbBeforeYes.setChecked(true);
                break;
            default:
                break;
        }


        // One listener serves both groups; it switches on the checked button id, which is distinct
        // across the groups, so each group only updates its own state, and a cleared group (-1)
        // changes nothing.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_before_yes:
                        model.setBeforeState(1);
                        break;
                    case R.id.rb_before_no:
                        model.setBeforeState(0);
                        break;
                    case R.id.rb_after_yes:
                        model.setAfterState(1);
                        break;
                    case R.id.rb_after_no:
                        model.setAfterState(0);
                        break;
                    default:
                        break;
                }
            }
        };

        binding.rgBefore.setOnCheckedChangeListener(listener);
        binding.rgAfter.setOnCheckedChangeListener(listener);

        // DoneTime is kept in seconds
        if (0 == model.getDoneTime()) {
            // An unset time defaults to now, so a save always sends a nonzero time.
            model.setDoneTime(System.currentTimeMillis() / 1000);
        }
        binding.btnTime.setText(String.format(Locale.CHINESE, "完成时间：%s", sdf.format(new Date(model.getDoneTime() * 1000))));
        binding.btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogTime startTime = new DialogTime();
                startTime.setListener(new DialogTime.OkListener() {
                    @Override
                    public void ok() {
                        startTime.dismiss();
                        try {
                            // A string that does not match the pattern throws ParseException,
                            // which shows a snackbar and leaves the model unchanged.
                            Date startDate = sdf.parse(startTime.getTime());
                            model.setDoneTime(startDate.getTime() / 1000);
                            binding.btnTime.setText(String.format(Locale.CHINESE, "完成时间：%s", sdf.format(new Date(model.getDoneTime() * 1000))));
                        } catch (ParseException e) {
                            showSnackBarShort("时间设置错误", null, null);
                            e.printStackTrace();
                        }
                    }
                });
                Bundle bundle = new Bundle();
                // The dialog takes milliseconds, so the stored seconds are scaled back up.
                long time = (0 == model.getDoneTime()) ? System.currentTimeMillis() : (model.getDoneTime() * 1000);
                bundle.putLong("time", time);
                startTime.setArguments(bundle);
                startTime.show(getChildFragmentManager(), "show");
            }
        });

        // The watchers copy every keystroke into the model, so save never reads the text views.
        binding.etRemarkBefore.setText(model.getRemarkBefore());
        binding.etRemarkAfter.setText(model.getRemarkAfter());
        binding.etRemarkBefore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setRemarkBefore(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etRemarkAfter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.setRemarkAfter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows one list's pictures plus one trailing add cell; for example 3 pictures give 4 items,
     * where positions 0 to 2 are type 1 and position 3 is type 0. It holds the fragment's list
     * itself, so entries added by the upload events appear after notifyDataSetChanged.
     */
    private class MyAdapter extends RecyclerView.Adapter<DeletablePicItemVH> {
        private ArrayList<EditablePicModel> dataList;
        private Context context;
        private int requestCode;
        /**
         * Used as both width and height when loading each cell's image.
         */
        private int picSize = 0;

        public MyAdapter(ArrayList<EditablePicModel> dataList, Context context, int requestCode) {
            this.dataList = dataList;
            this.context = context;
            this.requestCode = requestCode;
            if (picSize == 0) {
                picSize = getContext().getResources().getDimensionPixelSize(R.dimen.size64);
            }
        }

        @Override
        public DeletablePicItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The add cell gets only a click listener; its delete listener stays null.
            Function1<Integer, Unit> listener = null;
            Function1<Integer, Unit> deleteListener = null;
            if (viewType == 0) {
                listener = new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // The value is the adapter position, and -1 is ignored. The picker allows
                        // up to 9 photos and returns to this fragment's onActivityResult with this
                        // adapter's request code.
                        if (-1 != integer) {
                            //添加图片
                            PhotoPicker.builder()
                                    .setPhotoCount(9)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(true)
                                    .start(getContext(), UICheckDetail.this, requestCode);
                        }
                        return null;
                    }
                };
            } else if (1 == viewType) {
                listener = new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        if (-1 != integer) {
                            // This local model is the picture entry, not the fragment's
                            // CheckModel.
                            EditablePicModel model = dataList.get(integer);
                            ArrayList<String> images = new ArrayList<>();
                            // A picture with no path falls back to its upload key, the same rule
                            // onBindViewHolder uses.
                            if (TextUtils.isEmpty(model.getPath())) {
                                images.add("http://pics.example/" + model.getQiniuKey());
                            } else {
                                images.add("http://pics.example/" + model.getPath());
                            }
                            startActivity(IntentHelper.scanLargePic(context, images, 0));
                        }
                        return null;
                    }
                };
                deleteListener = new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        if (-1 != integer) {
                            // The int cast selects List.remove(int index); an Integer argument
                            // would call remove(Object) and remove nothing.
                            dataList.remove((int) integer);
                            notifyDataSetChanged();
                        }
                        return null;
                    }
                };
            }
            return new DeletablePicItemVH(parent, listener, deleteListener);
        }

        @Override
        public void onBindViewHolder(DeletablePicItemVH holder, int position) {
            // The add cell hides the delete button and shows an add icon in place of a picture.
            if (holder.getItemViewType() == 0) {
                holder.getBtnDel().setVisibility(View.GONE);
                ImageLoaderUtil.loadImageResouce(R.drawable.ic_chat_add_members, holder.getImage(), true, picSize, picSize);
            } else if (1 == holder.getItemViewType()) {
                holder.getBtnDel().setVisibility(View.VISIBLE);
                EditablePicModel model = dataList.get(position);
                String url;
                if (TextUtils.isEmpty(model.getPath())) {
                    url = "http://pics.example/" + model.getQiniuKey();
                } else {
                    url = "http://pics.example/" + model.getPath();
                }
                ImageLoaderUtil.loadImage(url, holder.getImage(), R.drawable.ic_logo,
                        R.drawable.ic_close_grey_24dp, true, picSize, picSize);
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the add cell, so an empty list still shows one cell.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last picture are the add cell.
            return position < dataList.size() ? 1 : 0;
        }
    }

    /**
     * Fetched from App on the first upload.
     */
    private JobManager jobManager;
    /**
     * Holds 1111 or 2222 to say which list the upload events add to; it is read when each event
     * arrives, not when the upload started.
     */
    private int currentList;
    private ArrayList<EditablePicModel> imgListBefore = new ArrayList<>();
    private ArrayList<EditablePicModel> imgListAfter = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the two request codes start an upload; super still gets every
        // result.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1111:
                    currentList = 1111;
                    // The picker returns the chosen file paths under this extra key.
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    uploadPic(photos);
                    break;
                case 2222:
                    currentList = 2222;
                    ArrayList<String> photos2 =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    uploadPic(photos2);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPic(ArrayList<String> photos) {
        if (null == jobManager) {
            jobManager = ((App) getActivity().getApplication()).getJobManager();
        }
        // The prompt stays up until onPicsUploaded hides it.
        showPrompt(new PromptModel("正在上传", 0));
        jobManager.addJobInBackground(new UploadPicsToQiNiu(null, null, photos));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicsUploaded(UploadPicsToQiNiu.AllPicUploaded event) {
        hidePrompt();
        if (currentList == 1111) {
            adapterBefore.notifyDataSetChanged();
        } else if (currentList == 2222) {
            adapterAfter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicsToQiNiu.PicUploaded event) {
        if (currentList == 1111) {
            // Entries are added without notifying; the list is redrawn once in onPicsUploaded.
            imgListBefore.add(new EditablePicModel(event.dataInfo.key, true, true));
        } else if (currentList == 2222) {
            imgListAfter.add(new EditablePicModel(event.dataInfo.key, true, true));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 2 is the menu item created in onCreateOptionsMenu.
            case 2:
                save();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Matches the operation name passed to createParams in save.
        switch (getOpType(result)) {
            case "SaveSys_BranchPatrol":
                hidePrompt();
                try {
                    // A 200 status can still fail; IsSuccess decides, and a failure shows the
                    // server's Message.
                    if (200 == result.resultCode) {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            showPromptShort(new PromptModel("操作成功", 2));
                            S_HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check covers the fragment leaving its activity
                                    // during the 2000 ms delay.
                                    if (getActivity() != null) getActivity().finish();
                                }
                            }, 2000);
                        } else {
                            showPromptShort(new PromptModel(result.response.result.getString("Message"), 1));
                        }
                    } else {
                        // The status code goes in brackets after the message, such as "[500]".
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", " 请求出错", result.resultCode), 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is always shown as a toolbar action with a check icon.
        menu.add(Menu.NONE, 2, 0, "OK").setIcon(R.drawable.ic_check_gold_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void save() {
        // Each path gets a trailing comma, so paths a and b become "a,b," and an empty list
        // becomes "".
        StringBuilder builder = new StringBuilder();
        for (EditablePicModel pics : imgListBefore) {
            builder.append(pics.getPath()).append(",");
        }
        model.setBeforePic(builder.toString());
        builder = new StringBuilder();
        for (EditablePicModel pics : imgListAfter) {
            builder.append(pics.getPath()).append(",");
        }
        model.setAfterPic(builder.toString());
        HashMap<String, Object> values = new HashMap<>();
        values.put("Id", model.getId());
        values.put("ConfigId", model.getConfigId());
        values.put("BeforeState", model.getBeforeState());
        values.put("AfterState", model.getAfterState());
        // The model's BranchId is sent as LoginId.
        values.put("LoginId", model.getBranchId());
        values.put("BeforePic", model.getBeforePic());
        values.put("AfterPic", model.getAfterPic());
        values.put("DoneTime",model.getDoneTime());
        values.put("Remarks",model.getRemarkBefore());
        values.put("AfterRemarks",model.getRemarkAfter());
        showPrompt(new PromptModel("", 0));
        // The reply comes back through onRequestResult, which hides this prompt.
        doRequest(new RequestJob("SysWebService.ashx", createParams("SaveSys_BranchPatrol", values)));
    }
}
