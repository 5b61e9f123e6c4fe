/*
 * Lists source material in pages of 20, grouped by date or by class as chosen in a dialog, and
 * shows each group's name above a nested list of its files. The dialog appears once the view is
 * made and again from the menu; a choice sets type and calls reloadData. loadData sends the page
 * in pageNum and records it as pendingJob, and parseData merges that reply into mData. After each
 * successful page the last entry of mData is a blank Source used as a footer. Attaching that
 * footer asks for the next page until a short page sets noMore, and tapping a file opens a viewer
 * on a remote address built from its name.
 */
package com.obnevio.erp.ui.personmanage;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemFileNameBinding;
import com.obnevio.erp.databinding.ItemNoMoreDataBinding;
import com.obnevio.erp.databinding.ItemSourceBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来源资料
 */
public class UISourceList extends AbsFragment {
    private static final String TAG = "UISourceList";

    /**
     * This must match the operation name loadData sends, or onRequestResult never passes the reply
     * to parseData.
     */
    private static final String OP_TYPE = "GetOA_SourceMaterial";

    private SwipeRefreshLayout refreshLayout;

    /**
     * The server counts pages from 1. reloadData resets pageNum to 1, and each footer attach with
     * more data to come and no request pending adds one.
     */
    private int pageNum = 0;

    /**
     * The latest page request, from sending it until its result is parsed. Results of older
     * requests are dropped.
     */
    private RequestJob pendingJob;

    /**
     * Group rows followed by one blank footer entry once a page has been parsed.
     */
    private List<Source> mData = new ArrayList<>();

    /**
     * Created once in onCreate, so the same instance and its noMore flag outlive a recreated view.
     */
    private Adapter adapter;

    private int type = 1; //1-日期  2-分类

    @Override
    protected String getTitle() {
        return getString(R.string.titleSourceMaterial);
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        String opType = getOpType(requestResult);
        // Replies for any other operation are ignored.
        if (opType.equals(OP_TYPE)){
            parseData(requestResult);
        }
    }

    /**
     * 打开文件
     */
    public Intent getTextFileIntent(String param, boolean paramBoolean) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri1;
        if (paramBoolean) {
            uri1 = Uri.parse(param);
        }else{
            File file = new File(param);
            uri1 = Uri.fromFile(file);
        }
        intent.setDataAndType(uri1, "text/plain");
        return intent;
    }

    public Intent getAudioFileIntent( String param ){


        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);

        intent.putExtra("configchange", 0);

        Uri uri = Uri.fromFile(new File(param));

        intent.setDataAndType(uri, "audio/*");

        return intent;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new Adapter();

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is discarded and the list layout inflated here is used instead.
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.ui_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.refresh);
        RecyclerView list = view.findViewById(R.id.list);

        setupSwipreRefreshColors(refreshLayout);

        UISourceList fragment = this;
        // A swipe reloads from page 1, keeping the current grouping.
        refreshLayout.setOnRefreshListener(()-> fragment.reloadData());

        // Converts 1dp to pixels and truncates to int. For example, a density of 2.75 gives 2 px.
        final int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a gap below each item, footer included.
                outRect.set(0,0,0,size);
            }
        });

        list.setAdapter(adapter);

        // Nothing loads until a grouping is picked, so dismissing the dialog leaves the list
        // empty.
        showDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A result that arrived while stopped was not delivered, so the pending page is asked
        // again.
        if (pendingJob != null){
            // loadData sends the same pageNum again and replaces pendingJob, so a late reply to
            // the old job is dropped.
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null){
            RecyclerView list = view.findViewById(R.id.list);
            // The adapter outlives the view, so it is detached from the old RecyclerView before
            // the view goes.
            list.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signage_menu,menu);
        MenuItem item = menu.findItem(R.id.action_chart);
        if (item != null){
            // The chart action from the shared menu is hidden on this screen.
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signage_menu){
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog(){
        String[] item = {"按日期","按分类"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        UISourceList fragment = this;
        // Item 0 ("按日期") sets type 1 and any other item sets type 2.
        builder.setItems(item, (dialog, which) -> {
            if (which == 0){
                fragment.type = 1;
            }
            else {
                fragment.type = 2;
            }

            // A change of grouping always restarts from page 1.
            fragment.reloadData();
        });
        builder.show();
    }

    private void reloadData(){
        // pageNum is reset before loadData, so parseData treats the reply as page 1 and clears
        // mData.
        pageNum = 1;
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("Type",type);
        map.put("PageIndex",pageNum);
        // The page size must match the 20 that parseData uses to set noMore.
        map.put("PageSize",20);

        map = createParams2("GetOA_SourceMaterial",map);
        // Replacing pendingJob makes parseData drop the reply of any request sent before this one.
        pendingJob = new RequestJob("OA_WorkWebService.ashx", map);
        doRequest(pendingJob);
    }

    private void parseData(RequestResult requestResult){
        // A result of an older request, e.g. a later page sent before a reload, is dropped.
        if (requestResult.requestJob != pendingJob){
            return;
        }
        // pendingJob is cleared before parsing, so once a page is handled the footer can request
        // the next one, even after an error.
        pendingJob = null;
        // The spinner stops on every current reply. Error branches leave mData and the footer as
        // they were.
        refreshLayout.setRefreshing(false);
        if (requestResult.resultCode == 200){
            try {
                JSONObject result = requestResult.response.result;
                if (result.optBoolean("IsSuccess")){
                    // Page 1 replaces everything; a later page removes the old footer so the new
                    // rows follow the previous ones.
                    if (pageNum == 1){
                        mData.clear();
                    } else if (!mData.isEmpty()){
                        // drop the footer item of the previous page
                        mData.remove(mData.size() - 1);
                    }
                    JSONArray array = result.optJSONArray("Result");
                    int size = array.length();
                    for (int i=0;i<size;i++){
                        Source s = JSON.parseObject(array.optString(i),Source.class);
                        mData.add(s);
                    }

                    // Example: page 1 returns 20 groups, so mData holds 20 plus a footer and
                    // noMore is false. Page 2 returns 7, so the footer is removed, 7 are added and
                    // a new footer follows (28 entries), and noMore becomes true.
                    adapter.noMore = array.length() < 20;
                    // The blank footer always goes last; getItemViewType and onBindViewHolder find
                    // it as the last position.
                    mData.add(new Source());
                    adapter.notifyDataSetChanged();

                }
                else {
                    // getString throws JSONException if "Message" is missing, and the catch below
                    // shows that instead.
                    String prompt = String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),
                            requestResult.response.result.getString("Message"));
                    showSnackBarLong(prompt,null,null);
                }
            }catch (JSONException e){
                String prompt = String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),
                        e.getMessage());
                showSnackBarLong(prompt,null,null);

            }
        }else if (requestResult.resultCode == -1){
            // Code -1 is read as a failure that carries an exception, whose message is shown.
            String prompt = String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),
                    requestResult.exception.getMessage());
            showSnackBarLong(prompt,null,null);
        }else {
            // Any other code is shown as a number, e.g. "...[404]".
            String prompt = String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),
                    requestResult.resultCode);
            showSnackBarLong(prompt,null,null);

        }
    }

    /**
     * One group of files, filled by fastjson. The footer entry is a Source with both fields null.
     */
    public static class Source{
        @JSONField(name = "name")
        private String name;

        @JSONField(name = "fileList")
        private List<FileList> fileList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<FileList> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileList> fileList) {
            this.fileList = fileList;
        }
    }

    /**
     * One file entry as sent by the server.
     */
    public static class FileList{
        @JSONField(name = "FileName")
        private String fileName;

        @JSONField(name = "FileType")
        private String fileType;

        @JSONField(name = "FileClass")
        private String fileClass;

        @JSONField(name = "FileClassName")
        private String fileClassName;

        @JSONField(name = "FileDate")
        private String fileDate;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileClass() {
            return fileClass;
        }

        public void setFileClass(String fileClass) {
            this.fileClass = fileClass;
        }

        public String getFileClassName() {
            return fileClassName;
        }

        public void setFileClassName(String fileClassName) {
            this.fileClassName = fileClassName;
        }

        public String getFileDate() {
            return fileDate;
        }

        public void setFileDate(String fileDate) {
            this.fileDate = fileDate;
        }

        public String getName(){
            // Takes the text between the first and second marker, or the whole name if there is no
            // marker. "aXMERPDOb.pdf" gives "b.pdf", and "aXMERPDO" splits to one element and
            // stays whole.
            String[] sArray = fileName.split("XMERPDO");
            return sArray.length>1?sArray[1]:fileName;
        }

    }

    /**
     * Shows the files of one Source, reading directly from the list it is given.
     */
    private class FileAdapter extends RecyclerViewAdapter{
        private List<FileList> list;
        FileAdapter(List<FileList> data){
            list = data;
        }
        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ItemFileNameBinding binding = ItemFileNameBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            ItemFileNameBinding binding = (ItemFileNameBinding)holder.binding;
            FileList f = list.get(position);
            binding.tvFileName.setText(f.getName());
        }

        @Override
        public int getItemCount() {
            // A group whose fileList is null shows no file rows.
            return list!=null ? list.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    FileList f  = list.get(position);
                    String name = f.getFileName();
                    String type = f.getFileType();
                    // Type code "0005" opens the large-picture viewer on one path starting at
                    // index 0; every other code opens the file viewer without sharing.
                    switch (type){
                        case "0005":
                            ArrayList<String> paths = new ArrayList<>(1);
                            paths.add("http://files.example/" + name);
                            startActivity(IntentHelper.scanLargePic(getContext(), paths, 0));
                            break;
                        default:
                            Intent intent = IntentHelper.fileScanIntentNoShare(getContext(), "http://files.example/" + name);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Outer list adapter: group rows, plus a no-more footer that also triggers paging.
     */
    private class Adapter extends RecyclerViewAdapter{
        /**
         * Set by parseData when a page returns fewer than 20 items, which stops footer-driven
         * loading until the next reload.
         */
        boolean noMore = false;
        @Override
        public int getItemViewType(int position) {
            // The last position is the footer (view type 0); every other position is a group (type
            // 1).
            return position== mData.size()-1 ?  0 : 1;
        }

        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            BindableViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            if (i == 0){
                ItemNoMoreDataBinding binding = ItemNoMoreDataBinding.inflate(inflater,viewGroup,false);
                holder = new BindableViewHolder(binding);
            }
            else {
                ItemSourceBinding binding = ItemSourceBinding.inflate(inflater,viewGroup,false);
                holder = new BindableViewHolder(binding);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            // The footer needs no binding; it keeps the layout as inflated.
            if (position == mData.size()-1 ){
                return;
            }
            ItemSourceBinding binding = (ItemSourceBinding)holder.binding;
            Source source = mData.get(position);
            binding.title.setText(source.getName());
            // Each bind creates a new nested adapter for that group's files.
            binding.list.setAdapter(new FileAdapter(source.fileList));
        }

        @Override
        public int getItemCount() {
            return mData!=null ? mData.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            // Attaching the footer while noMore is false and no request is pending requests the
            // next page. This is what drives loading on scroll.
            if (holder.getAdapterPosition() == mData.size()-1 && !noMore && pendingJob == null){
                // pageNum is incremented first because loadData reads it when building the
                // request.
                pageNum++;
                loadData();
            }
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }
}
