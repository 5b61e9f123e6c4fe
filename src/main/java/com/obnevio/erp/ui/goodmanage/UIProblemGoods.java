/*
 * Shows a paged, pull-to-refresh list of problem reports fetched from a sales web service, with a
 * search dialog and a floating button that opens a new-report screen. Every search goes through
 * doSearch, which stores the criteria map, sets the page number and sends a request. Replies come
 * back through onRequestResult, which keeps only replies for this operation and hands them to
 * parseResult to replace or extend dataList. The adapter reads dataList directly and asks for the
 * next page when its last row is attached. searchParams, pageNum and the adapter's noMore flag are
 * the shared state that ties these steps together.
 */
package com.obnevio.erp.ui.goodmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.ProblemItemBinding;
import com.obnevio.erp.databinding.UiListWhiteBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.goodmanage.ProblemReportModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class UIProblemGoods extends AbsFragment {

    private UiListWhiteBinding binding;
    private Adapter adapter;
    private static final String TAG = "UIProblemGoods";


    /**
     * Serves both as the OpType sent with each search and as the key onRequestResult uses to
     * recognise its replies.
     */
    private static final String OP_TYPE = "App_SearchComplainGood";

    /**
     * A reply with fewer rows than this marks the end of the data: for example, a reply of 13 rows
     * sets noMore, so no further page is requested.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Criteria of the current search, without the fixed request keys; doSearch compares this
     * reference to tell a new search from a next-page or refresh call.
     */
    private HashMap<String,Object> searchParams;
    /**
     * 1-based; a page-1 reply replaces dataList, while later pages append to it.
     */
    private int pageNum = 1;
    private ProblemGoodsSearchFilter searchFilter;

    /**
     * Shared by the adapter, which renders it, and by parseResult, which fills it.
     */
    private ArrayList<ProblemReportModel> dataList = new ArrayList<>();

    private class Adapter extends RecyclerViewAdapter{

        /**
         * Set by parseResult after every successful reply, so a later full page or a new search
         * clears it again.
         */
        private boolean noMore = false;
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ProblemItemBinding binding = ProblemItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            ProblemReportModel model = dataList.get(position);
            // getContact is inherited; its name and head picture fill the row header.
            UserContact contact = getContact(model.getCreateMan());
            ProblemItemBinding binding = (ProblemItemBinding) holder.binding;
            binding.tvUserName.setText(contact.getCName());
            // The creation time is stored in seconds; the 1000L multiplier turns it into
            // milliseconds as a long, so a value such as 1.7 billion seconds does not overflow int
            // arithmetic.
            binding.tvCreateTime.setText(Approve.formatDate(model.getCreateTime()*1000L));
            binding.tvId.setText(String.format(Locale.CHINESE,"编号：%d",model.getId()));
            binding.tvGoodId.setText(String.format(Locale.CHINESE,"货号：%s",model.getProductCode()));
            binding.tvComment.setText(String.format(Locale.CHINESE,"备注：%s",model.getContent()));
            binding.tvBranchInfo.setText(String.format(Locale.CHINESE,"%s（%s）",model.getBranchName(),model.getBranchId()));
            // Holders are recycled, so the picture grid is rebuilt on every bind rather than once
            // per holder.
            handlePic(binding, model.getFileInfos(), binding.getRoot().getContext());
            ImageLoaderUtil.loadCircleImage("http://cdn.example/"+contact.getHeadPic(),binding.ivHead, R.drawable.icon_user_head_default_round);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind time, so the click
                    // follows the row if items shift.
                    onListItemClicked(holder.getAdapterPosition());
                }
            });
            binding.tvReplyCount.setText(String.format(Locale.CHINESE,"共收到（%d）条回复",model.getReplyInfos().size()));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Lays the files out in rows of four equal-width cells, padding the last row so the
         * columns line up across rows.
         */
        void handlePic(ProblemItemBinding binding, List<WorkFileInfo> files, final Context context) {


            // Without clearing, a recycled holder would still show the previous item's pictures.
            binding.picsContent.removeAllViews();
            if(files!=null && files.size()>0){
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                childParams.weight = 1;
                childParams.gravity = Gravity.CENTER;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Shifting right by 2 divides the screen width by four; for example, a 1080 px
                // screen with a 72 px size24 gives 270 - 72 = 198 px as the load size.
                int PIC_SIZE = (context.getResources().getDisplayMetrics().widthPixels >> 2) - context.getResources().getDimensionPixelOffset(R.dimen.size24);

                int n = 0;
                int size = files.size();
                while (n < size) {
                    // 4 images per row; empty slots are filled with invisible placeholders
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(params);
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // The inner loop advances n together with i, so each row uses four slots: six
                    // files give two rows, the second holding two pictures and two placeholders.
                    for(int i = 0 ; i<4 ;i++,n++){
                        if(n<size) {
                            final WorkFileInfo file = files.get(n);
                            DeletablePicItemBinding picItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, linearLayout, false);
                            // The list only displays reports, so the delete button of the shared
                            // picture item stays hidden.
                            picItemBinding.btnDel.setVisibility(View.GONE);
                            picItemBinding.image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The large-picture viewer receives just this one picture,
                                    // opened at index 0.
                                    ArrayList<String> sPics = new ArrayList<>(1);
                                    sPics.add(String.valueOf("http://cdn.example/"+file.getName()));
                                    Intent intent = IntentHelper.scanLargePic(context, sPics, 0);
                                    context.startActivity(intent);
                                }
                            });
                            ImageLoaderUtil.loadImage("http://cdn.example/" + file.getName(), picItemBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, PIC_SIZE, PIC_SIZE);
                            linearLayout.addView(picItemBinding.getRoot(), childParams);
                        }else {
                            DeletablePicItemBinding picItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, linearLayout, false);
                            // INVISIBLE, unlike GONE, keeps the cell's weighted space, so the
                            // pictures in a short last row keep the same width as those in full
                            // rows.
                            picItemBinding.getRoot().setVisibility(View.INVISIBLE);
                            linearLayout.addView(picItemBinding.getRoot(), childParams);
                        }
                    }
                    binding.picsContent.addView(linearLayout,params);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Paging starts when the last row attaches, unless the end was reached or a request is
            // already running, which prevents duplicate page requests.
            if(holder.getAdapterPosition() == dataList.size()-1){
                if(!noMore && !binding.swipeRefresh.isRefreshing()) {
                    pageNum++;
                    // Passing the stored map itself makes doSearch keep the incremented pageNum
                    // instead of resetting it.
                    doSearch(searchParams);
                }
            }

        }
    }

    /**
     * Opens the detail fragment inside ContentActivity, passing only the report id in the argument
     * bundle.
     */
    private void onListItemClicked(int position) {
        ProblemReportModel model = dataList.get(position);
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIProblemRecordDetail.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIProblemRecordDetail.EXTRA_ITEM_ID, model.getId());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter hands over a new map on each search, so doSearch treats it as a fresh search
        // starting at page 1.
        searchFilter = new ProblemGoodsSearchFilter();
        searchFilter.setOnSearchListener(new BaseUIFilter.OnSearchListener() {
            @Override
            public void onSearchAction(HashMap<String, Object> result) {
                doSearch(result);
            }
        });
        // Created in onCreate rather than with the view, so the adapter and dataList persist when
        // the view is rebuilt.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiListWhiteBinding.inflate(inflater,container,false);
        // The add button is attached only when the layout root is a CoordinatorLayout; with any
        // other root, no add button appears.
        if(binding.getRoot() instanceof CoordinatorLayout){
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)binding.getRoot();
            FloatingActionButton fab = new FloatingActionButton(getContext());
            fab.setImageResource(R.drawable.icon_menu_add);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT,CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            int margin = getResources().getDimensionPixelOffset(R.dimen.size16);
            layoutParams.setMargins(margin,margin,margin,margin);
            layoutParams.gravity = Gravity.BOTTOM|Gravity.END;
            coordinatorLayout.addView(fab,layoutParams);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newRecord();
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupSwipreRefreshColors(binding.swipeRefresh);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no search made yet, there is nothing to reload, so the spinner is simply
                // stopped.
                if(searchParams != null) {
                    // Resetting to page 1 makes parseResult clear the list before adding the fresh
                    // rows.
                    pageNum = 1;
                    doSearch(searchParams);
                }else{
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The default search runs only before any search has been made, so returning to the fragment
        // keeps the current list and page.
        if(searchParams == null){
            HashMap<String,Object> params = new HashMap<>();
            long nowSeconds = System.currentTimeMillis()/1000;
            params.put("BeginTime",nowSeconds-86400);// one day before
            params.put("EndTime",nowSeconds+86400);// one day after
            params.put("BranchId","");
            params.put("ProductCode","");
            doSearch(params);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // R.integer.actionSearch serves as the item id and is matched again in
        // onOptionsItemSelected.
        MenuItem menuItem = menu.add(Menu.NONE,R.integer.actionSearch,Menu.NONE,R.string.action_search);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setIcon(R.drawable.icon_menu_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.integer.actionSearch:
                // Opens the filter as a child fragment; its listener then calls doSearch.
                searchFilter.show(getChildFragmentManager(),null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        // Replies to other requests also reach this callback; only those for this service path and
        // OP_TYPE are handled.
        String path = requestResult.requestJob.getPathSegs();
        String optype = (String) requestResult.requestJob.getParams().get("OpType");
        if(path.equals("SalesWebService.ashx") && optype.equals(OP_TYPE)){
            // The spinner is stopped before parsing, so it stops for failed replies as well as
            // successful ones.
            binding.swipeRefresh.setRefreshing(false);
            parseResult(requestResult);
        }

    }

    private void newRecord(){
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UINewProblemRecord.class.getName());
        startActivity(intent);
    }

    private void parseResult(RequestResult requestResult){
        try {
            // Success needs both HTTP 200 and IsSuccess true; otherwise the snackbar shows the
            // exception message for RESULT_ERROR, or the result code for any other status.
            if(requestResult.resultCode == HttpURLConnection.HTTP_OK && requestResult.response.result.getBoolean("IsSuccess")){
                if(pageNum == 1) {
                    dataList.clear();
                }
                List<ProblemReportModel> list = JSON.parseArray(requestResult.response.result.getString("Result"), ProblemReportModel.class);
                // A short page means the server has no more rows for these criteria.
                adapter.noMore = list.size()<PAGE_SIZE;
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }else{
                if(requestResult.resultCode == RequestResult.RESULT_ERROR){
                    showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),requestResult.exception.getMessage()),null,null);

                }else{
                    showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),requestResult.resultCode),null,null);

                }
            }
        } catch (JSONException e) {
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),null,null);
        }
    }

    /**
     * The comparison is by reference: a map other than the stored one becomes the new searchParams
     * and restarts at page 1, while the stored map keeps the current pageNum.
     */
    private void doSearch(@NonNull HashMap<String,Object> params){

        binding.swipeRefresh.setRefreshing(true);
        if(params!=searchParams) {
            searchParams = params;
            pageNum = 1;
        }
        // The request keys go into a copy, so searchParams keeps only the user's criteria and can
        // be reused for later pages.
        HashMap<String,Object> map = new HashMap<>();
        map.putAll(params);
        map.put("OpType",OP_TYPE);
        map.put("UserBranchId",userInfo.getBranchCode());
        map.put("SysPinPM","QF");
        map.put("Id",-1);
        // Together with PAGE_SIZE, this selects which slice of the results the server returns.
        map.put("PageNum",pageNum);
        map.put("PageSize",PAGE_SIZE);

        // The reply to this request is handled by onRequestResult, which recognises it by path and
        // OpType.
        doRequest(new RequestJob("SalesWebService.ashx",map));
    }


    /**
     * These overrides tell the base fragment to show a toolbar with the given id and title and an
     * up button.
     */
    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected String getTitle() {
        return "质量问题列表";
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }
}
