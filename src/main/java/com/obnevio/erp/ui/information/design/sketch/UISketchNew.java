/*
 * A three-column grid of sketch images, loaded 20 per page from the GetDraftList request. Tapping
 * a cell opens a full-size viewer, and a long press toggles the cell's checked flag, which is kept
 * on its SketchModel. The menu can add a sketch, turn the checked sketches into a style, or delete
 * them. Adding is a chain of steps: pick one photo, upload it as a background job, wait for the
 * AllPicUploaded event, then send AddDraftImage with the uploaded key. dataList backs the adapter
 * and holds every selection. mPage is reset to 1 for a fresh load and is raised by the adapter
 * when the last cell attaches, which gives endless paging. The list reloads on start when the last
 * load was more than ten minutes ago.
 */
package com.obnevio.erp.ui.information.design.sketch;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.birbit.android.jobqueue.JobManager;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemGridViewSketchBinding;
import com.obnevio.erp.databinding.UiNoticeListBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.information.design.base.listener.OnRecyclerItemClickListener;
import com.obnevio.erp.ui.information.design.model.SketchModel;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.RecyclerViewHelper;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UISketchNew extends AbsFragment{

    private MyAdapter adapter;
    private UiNoticeListBinding mBinding;
    /**
     * Set when a request is sent, not when the reply arrives. It starts at 0, so the first onStart
     * always loads.
     */
    private long lastLoadTime = 0L;
    /**
     * The page number, starting at 1. When it is 1, parseSketch replaces the list instead of
     * appending to it.
     */
    private int mPage = 1;
    /**
     * The single list behind the adapter. The checked flags on its models are the selection used
     * by the convert and delete actions.
     */
    private List<SketchModel> dataList = new ArrayList<>();
    private JobManager jobManager;
    /**
     * The path of the photo being uploaded. It is used to pick the matching entry out of the
     * upload event.
     */
    private String currentImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter constructor reads a dimension through getContext(), so the adapter is
        // created in onCreate, once the fragment is attached.
        adapter = new MyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerViewHelper.setupSwipreRefreshColors(mBinding.refresh);
        mBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes parseSketch clear the old rows before adding new ones.
                mPage = 1;
                getList();
            }
        });
        mBinding.list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.list.setAdapter(adapter);

        mBinding.list.addOnItemTouchListener(new OnRecyclerItemClickListener(mBinding.list) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

                int position = holder.getAdapterPosition();
                // During layout changes the holder can report NO_POSITION, and indexing dataList
                // with it would fail.
                if(RecyclerView.NO_POSITION==position) return;

                ArrayList<String> urls=new ArrayList<>();
                // Stored paths are relative, so the image host is put in front. The viewer gets a
                // one-item list and starts at index 0.
                urls.add("http://img.company.example/"+dataList.get(position).getPath());
                startActivity(IntentHelper.scanLargePic(getContext(),urls,0));
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                if(RecyclerView.NO_POSITION==position) return;
                SketchModel selectedItem = dataList.get(position);
                // Toggles the selection. notifyItemChanged rebinds just this cell, so its check
                // mark shows or hides.
                if(selectedItem.isChecked()) {
                    selectedItem.setChecked(false);
                }else {
                    selectedItem.setChecked(true);
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes since the last request.
        if (System.currentTimeMillis() - lastLoadTime > 10 * 60 * 1000){
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = getOpType(result);
        switch (opType) {
            case "GetDraftList": {
                // Stops the spinner whatever the outcome of parsing.
                mBinding.refresh.setRefreshing(false);
                parseSketch(result);
                break;
            }
            case "AddDraftImage":{
                hidePrompt();
                JSONObject res = result.response.result;
                // optBoolean gives false when the flag is missing, so a malformed reply shows the
                // failure message.
                if(res.optBoolean("result")){
                    showSnackBarShort("上传成功",null,null);
                    // Reloads from page 1 so the new sketch appears.
                    mPage=1;
                    getList();
                }else{
                    showSnackBarShort("上传出错，请稍后重试",null,null);
                }
                break;
            }
            case "DelDraftImage":{
                hidePrompt();
                JSONObject res = result.response.result;
                if(res.optBoolean("result")){
                    showSnackBarShort("删除草图成功",null,null);
                    // Removes the checked models locally instead of reloading. The --i keeps the
                    // index on the element that shifts into the freed slot. For example, with
                    // positions 1 and 2 checked: 1 is removed, i goes back to 0, then i becomes 1
                    // and finds the former 2.
                    for(int i=0;i<dataList.size();i++){
                        if(dataList.get(i).isChecked()){
                            dataList.remove(i);
                            --i;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    showSnackBarShort("删除草图失败，请稍后重试",null,null);
                }
                break;
            }
        }
    }

    private void parseSketch(RequestResult result) {
        try {
            // A missing result or rows key throws JSONException, which shows the parse-error
            // prompt.
            JSONObject res = result.response.result.getJSONObject("result");
            JSONArray arr = res.getJSONArray("rows");
            if (mPage == 1){
                dataList.clear();
            }
            // Fewer rows than the page size of 20 marks the last page. For example, 13 rows sets
            // noMore, which stops further auto-paging.
            adapter.noMore = arr.length()<20;
            for (int i = 0; i < arr.length(); i++) {
                // Each row is turned back into a string and parsed by fastjson into a SketchModel.
                SketchModel model = JSON.parseObject(arr.getString(i), SketchModel.class);
                dataList.add(model);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            showPromptShort(new PromptModel("解析出错，请联系管理员", 1));
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Ids 2, 3 and 4 match the switch in onOptionsItemSelected; the third argument orders the
        // icons.
        menu.add(0,2,0,"addNew").setIcon(R.drawable.ic_add_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0,3,1,"turnIntoStyle").setIcon(R.drawable.ic_swap_horiz_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0,4,2,"delete").setIcon(R.drawable.ic_delete_forever_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One builder per selection, shared by the convert and delete cases.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        switch (item.getItemId()){
            case 2: {
                //新增草图
                if(Build.VERSION.SDK_INT>=23 && !hasPermission()) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else{
                    // Limited to one photo. The request code 1 routes the result to
                    // onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .start(getContext(), UISketchNew.this, 1);
                }
                return true;
            }
            case 3:{
                //转换款式
                final ArrayList<SketchModel> checkedList = getCheckedData();
                if(checkedList.isEmpty()){
                    showSnackBarShort("没有选中任何图片",null,null);
                    return true;
                }
                builder.setTitle("转换款式")
                        .setCancelable(true)
                        .setMessage(String.format(Locale.CHINESE,"选中%s张图，确认转换款式？",checkedList.size()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                turnIntoStyle(checkedList);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                return true;
            }
            case 4:{
                //删除草图
                final ArrayList<SketchModel> checkedList = getCheckedData();
                if(checkedList.isEmpty()){
                    showSnackBarShort("没有选中任何图片",null,null);
                    return true;
                }
                builder.setTitle("删除款式")
                        .setCancelable(true)
                        .setMessage(String.format(Locale.CHINESE,"选中%s张图，确认删除？",checkedList.size()))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteSketch(checkedList);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                return true;
            }
            default: return super.onOptionsItemSelected(item);
        }
    }

    private void getList() {
        // Updated before sending, so onStart's ten-minute check counts from the request.
        lastLoadTime = System.currentTimeMillis();
        // Showing the spinner also blocks the adapter's page trigger until the reply turns it off.
        mBinding.refresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserCode", userInfo.getUserCode());
        params.put("pageNum", mPage);
        // Must stay equal to the 20 that parseSketch compares against to detect the last page.
        params.put("pageSize", 20);
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetDraftList");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from the PhotoPicker start in onOptionsItemSelected.
            if (requestCode == 1) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(photos.size()!=0) {
                    // Only the first path is used. It is kept so onPicsUploaded can match it.
                    currentImg=photos.get(0);
                    uploadPic(currentImg);
                }
            }
        }
    }

    private void uploadPic(final String img){
        // Fetched from the App on first use and then reused.
        if(jobManager==null) jobManager=((App)getActivity().getApplication()).getJobManager();
        ArrayList<String> imgList=new ArrayList<>(1);
        imgList.add(img);
        showPrompt(new PromptModel("正在上传",0));
        // The upload runs in the background and reports through the AllPicUploaded event. The
        // "uploading" prompt stays until the AddDraftImage reply hides it.
        jobManager.addJobInBackground(new UploadPicsToQiNiu(null,null,imgList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicsUploaded(UploadPicsToQiNiu.AllPicUploaded event){
        for(UploadPicsToQiNiu.DataInfo info:event.dataInfos){
            if(info.path.equals(currentImg)){
                // The key returned by the upload becomes the imgName the server records.
                uploadSketchInfo(info.key);
                return;
            }
        }
    }

    private void uploadSketchInfo(final String imgName){
        HashMap<String, Object> params = new HashMap<>();
        params.put("imgName", imgName);
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "AddDraftImage");
        doRequest(new RequestJob("PIPELINEWebService.ashx", params));
    }

    /**
     * The parameter shadows the field. Ids are joined with commas and no trailing comma, so ids 5,
     * 8 and 9 give "5,8,9".
     */
    private void deleteSketch(final ArrayList<SketchModel> dataList) {
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<dataList.size();i++){
            sb.append(dataList.get(i).getId());
            if(i!=dataList.size()-1) sb.append(",");
        }
        showPrompt(new PromptModel("正在删除",0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageId",sb.toString());
        params.put("UserCode", userInfo.getUserCode());
        params.put("SysPinPM", "QF");
        params.put("OpType", "DelDraftImage");
        doRequest(new RequestJob("PIPELINEWebService.ashx",params));
    }

    /**
     * Only the relative paths are passed on, in checked order, under the ImageList key.
     */
    private void turnIntoStyle(ArrayList<SketchModel> urls){
        ArrayList<String> imgUrls=new ArrayList<>();
        for(SketchModel model:urls){
            imgUrls.add(model.getPath());
        }
        Intent intent=new Intent(getActivity(),ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE","转换成款式");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT",UIIntoStyleNew.class.getName());
        Bundle bundle=new Bundle();
        bundle.putBoolean("KEY_ENABLE",true);
        bundle.putStringArrayList("ImageList",imgUrls);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS",bundle);
        startActivity(intent);
    }

    /**
     * Keeps the order of dataList. An empty result stops both the convert and delete actions.
     */
    private ArrayList<SketchModel> getCheckedData(){
        ArrayList<SketchModel> checkedList=new ArrayList<>();
        for(SketchModel model:dataList){
            if(model.isChecked()) checkedList.add(model);
        }
        return checkedList;
    }

    private class MyAdapter extends RecyclerViewAdapter {

        /**
         * The pixel size from size64, used as both decode dimensions when loading each image. It
         * is set once in the constructor.
         */
        private int picSize=0;
        /**
         * Set by parseSketch when a page comes back short. It stops onViewAttachedToWindow from
         * asking for more.
         */
        private boolean noMore=false;

        private MyAdapter() {
            if(picSize==0) picSize=getContext().getResources().getDimensionPixelSize(R.dimen.size64);
        }

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemGridViewSketchBinding binding = ItemGridViewSketchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            SketchModel model = dataList.get(position);
            ItemGridViewSketchBinding binding = (ItemGridViewSketchBinding) holder.binding;
            // Shows the logo while loading and a grey close icon if loading fails.
            ImageLoaderUtil.loadImage("http://img.company.example/"+model.getPath(),binding.imageView,R.drawable.ic_logo,R.drawable.ic_close_grey_24dp,true,picSize,picSize);
            binding.ivChecked.setVisibility(model.isChecked()?View.VISIBLE:View.GONE);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Loads the next page when the last cell attaches, more pages may exist, and no load
            // is running. For example, with 20 items loaded, cell 19 attaching sets mPage to 2;
            // getList then turns on refreshing, which blocks a repeat.
            if (holder.getAdapterPosition() == dataList.size() - 1 && !noMore && !mBinding.refresh.isRefreshing()){
                mPage++;
                getList();
            }
        }
    }
}
