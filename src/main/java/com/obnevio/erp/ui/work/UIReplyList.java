/*
 * Shows a paged list of likes or replies addressed to the current user, in one of four modes
 * chosen by EXTRA_SHOW_TYPE in the fragment arguments. reloadData builds a request whose OpType
 * depends on showType and sends it through doRequest. onRequestResult uses that same OpType to
 * route the response to parseLikeData or parseReplyData, which fill the shared dataList and
 * refresh the inner Adapter. The Adapter adds a footer row when noMore is set, and it raises
 * pageNum to fetch the next page when the last data row attaches. A broadcast receiver, registered
 * in onStart and unregistered in onStop, reloads an empty list when its tab becomes current.
 */
package com.obnevio.erp.ui.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiListWhiteBinding;
import com.obnevio.erp.databinding.WorkReplyToMeItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseEntity;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.work.LikeInfo;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.SPUtil;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UIReplyList extends UIApprovalBase {

    private static final String TAG = "UIReplyList";
    /**
     * Values of showType: 0 and 1 select the standalone like and reply screens with their own
     * toolbar, while 2 and 3 (declared further down) run without one.
     */
    public static final int SHOW_TYPE_LIKE = 0;
    public static final int SHOW_TYPE_REPLY = 1;
    public static final String EXTRA_SHOW_TYPE = "com.obnevio.EXTRA_SHOW_TYPE";

    private UiListWhiteBinding binding;
    /**
     * One-based page index sent as PageIndex. Pull-to-refresh resets it to 1, the adapter
     * increments it when the last row attaches, and parseReplyData steps it back when that page
     * fails.
     */
    private int pageNum = 1;
    private Adapter adapter;
    /**
     * Item whose like button was last tapped; onLikeResult writes the server's like id into it.
     */
    private BaseEntity currentOpObj;
    /**
     * Stays -1 until onCreate finds fragment arguments; with -1 no case in reloadData or the
     * adapter matches.
     */
    private int showType = -1;

    /**
     * Holds LikeInfo objects in like mode and ReplyInfo objects otherwise; the adapter casts by
     * showType, so the element type must match the mode.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Tab index taken from the arguments; -1 means no tab, and the receiver then ignores every
     * reload broadcast.
     */
    private int position = -1;

    /**
     * OpType names sent to the server; the same string is also stored at the top level of the job
     * params so onRequestResult can tell responses apart.
     */
    private static final String OP_GET_LIKE_LIST = "SearchOA_WorkThumbsUpToMe";
    private static final String OP_GET_REPLY_LIST = "SearchOA_WorkReply";
    private static final String OP_GET_AT_ME_REPLY_LIST = "SearchOA_WorkAtMePage";
    private static final String OP_GET_OA_WORK_FOLLOW_REPLY = "SearchOA_WorkFollowReply";

    public static final int SHOW_AT_ME_REPLY = 2;
    public static final int SHOW_FOLLOW_REPLY = 3;

    /**
     * Acts only on broadcasts that name this class and carry this fragment's own tab index, so
     * other tabs built from the same class don't react. It loads only while the list is still
     * empty, and in at-me mode it also resets the stored unread count to 0.
     */
    private BroadcastReceiver tabChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String fragmentName = intent.getStringExtra("com.michael.EXTRA_FRAGMENT_NAME");
            Log.d(TAG, "Got load data action: " + fragmentName);
            int position = intent.getIntExtra("com.michael.EXTRA_TAB_POSITION", -1);
            if(UIReplyList.this.position > -1 && UIReplyList.class.getName().equals(fragmentName)){
                if(position == UIReplyList.this.position){
                    if(dataList.size() == 0){
                        reloadData();
                    }
                    if(SHOW_AT_ME_REPLY == showType){
                        SPUtil.saveUnReadAtMeNumber(context, 0, SHOW_AT_ME_REPLY);
                    }
                }
            }
        }
    };

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(tabChangedReceiver);
        super.onStop();
    }

    @Override
    protected boolean hasToolBar() {
        // Modes 2 and 3 have no toolbar; the title and the up button follow the same split.
        return SHOW_AT_ME_REPLY != showType && SHOW_FOLLOW_REPLY != showType;
    }

    @Override
    protected String getTitle() {
        // Embedded modes get no title. Mode 1 gets the reply title, and any other value, including
        // 0, gets the like title.
        return SHOW_AT_ME_REPLY == showType || SHOW_FOLLOW_REPLY == showType ? null : getString(SHOW_TYPE_REPLY == showType ? R.string.titleReplyToMe : R.string.titleLikeMe);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return SHOW_AT_ME_REPLY != showType && SHOW_FOLLOW_REPLY != showType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Defaults to reply mode when the key is absent from the arguments.
            showType = bundle.getInt(EXTRA_SHOW_TYPE, SHOW_TYPE_REPLY);
        }

        adapter = new Adapter();

        position = bundle != null ? bundle.getInt("com.michael.EXTRA_TAB_POSITION", -1) : -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_list_white, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        setupSwipreRefreshColors(binding.swipeRefresh);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In at-me mode, pull-to-refresh also clears the unread counter before going back
                // to page 1.
                if(showType == SHOW_AT_ME_REPLY)
                    SPUtil.saveUnReadAtMeNumber(getContext(),0,SHOW_AT_ME_REPLY);
                pageNum = 1;
                reloadData();

            }
        });

        binding.list.setAdapter(adapter);

        // For the embedded modes the inflated root is cast to CoordinatorLayout, its app bar and
        // toolbar are removed, and it stops fitting system windows.
        if(SHOW_AT_ME_REPLY == showType || SHOW_FOLLOW_REPLY == showType) {
            CoordinatorLayout parent = (CoordinatorLayout) v;
            parent.removeView(binding.appBar);
            parent.removeView(binding.toolbar);
            parent.setFitsSystemWindows(false);
        }
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration happens here and removal in onStop, reload broadcasts are handled
        // only while the fragment is started. An empty list also triggers a load on every start.
        IntentFilter intentFilter = new IntentFilter("com.michael.ACTION_RELOAD_DATA");
        getActivity().registerReceiver(tabChangedReceiver, intentFilter);
        if(dataList.size() == 0)
            reloadData();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Reads the OpType that reloadData stored in the job params to tell which list this
        // response belongs to; any other OpType is ignored.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType){
            case OP_GET_LIKE_LIST:
                binding.swipeRefresh.setRefreshing(false);
                parseLikeData(result);
                break;
            case OP_GET_REPLY_LIST:
            case OP_GET_AT_ME_REPLY_LIST:
            case OP_GET_OA_WORK_FOLLOW_REPLY:
                binding.swipeRefresh.setRefreshing(false);
                parseReplyData(result);
                break;
        }
    }

    /**
     * On success, replaces the whole list with the parsed LikeInfo array. pageNum and noMore are
     * left untouched, so likes load as a single page. On failure, a snackbar shows the server
     * Message, the JSON error, the exception text or the HTTP code.
     */
    final void parseLikeData(RequestResult result){
        if(result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject json = result.response.result;
                if(json.getBoolean("IsSuccess")){
                    dataList.clear();
                    dataList.addAll(JSON.parseArray(json.getString("Result"), LikeInfo.class));
                    adapter.notifyDataSetChanged();
                }else{
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), json.getString("Message")), null, null);
                }
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        }else if(result.resultCode == RequestResult.RESULT_ERROR){
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        }else{
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    /**
     * Page 1 replaces the list, and later pages are appended. A page shorter than 20 sets noMore:
     * 20 items keeps paging open, while 7 items closes it and shows the footer.
     */
    final void parseReplyData(RequestResult result){
        boolean loaded = false;
        if(result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject json = result.response.result;
                if(json.getBoolean("IsSuccess")){
                    if(pageNum == 1)
                        dataList.clear();
                    List<ReplyInfo> replies = JSON.parseArray(json.getString("Result"), ReplyInfo.class);
                    adapter.noMore = replies.size() < 20;
                    dataList.addAll(replies);
                    adapter.notifyDataSetChanged();
                    loaded = true;
                }else{
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), json.getString("Message")), null, null);
                }
            } catch (JSONException e) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        }else if(result.resultCode == RequestResult.RESULT_ERROR){
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        }else{
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }
        // A page that failed to load is requested again with the same PageIndex.
        if(!loaded && pageNum > 1)
            pageNum--;
    }

    /**
     * Builds a nested request: Data holds UserId, PageIndex and PageSize, and it is wrapped with
     * OpType under "params". OpType is also put at the job's top level for onRequestResult. The
     * spinner is turned on first, and while it is on the adapter asks for no further pages.
     */
    final void reloadData(){
        binding.swipeRefresh.setRefreshing(true);
        Map<String, Object> params = new HashMap<>();
        String op = "";
        switch (showType){
            case SHOW_TYPE_LIKE:
                op = OP_GET_LIKE_LIST;
                break;
            case SHOW_TYPE_REPLY:
                op = OP_GET_REPLY_LIST;
                break;
            case SHOW_AT_ME_REPLY:
                op = OP_GET_AT_ME_REPLY_LIST;
                break;
            case SHOW_FOLLOW_REPLY:
                op = OP_GET_OA_WORK_FOLLOW_REPLY;
                break;
        }

        params.put("OpType", op);
        Map<String, Object> p = new HashMap<>();
        p.put("UserId", userInfo.getUserCode());
        p.put("PageIndex", pageNum);
        // Must match the 20 that parseReplyData uses to decide noMore.
        p.put("PageSize", 20);

        params.put("Data", new JSONObject(p));

        Map<String, Object> jobParams = new HashMap<>();
        jobParams.put("params", new JSONObject(params));
        jobParams.put("OpType", op);
        RequestJob job = new RequestJob("OA_WorkWebService.ashx", jobParams);
        doRequest(job);
    }

    @Override
    protected void onLikeResult(int sid) {
        // A -1 placeholder set when the like was tapped is replaced here by the id the server
        // returned.
        if(currentOpObj != null){
            currentOpObj.setLikeFromMeId(sid);
        }
    }

    /**
     * Only ReplyInfo rows react, and rows whose RetailType is "2" are ignored. Other rows open
     * ContentActivity hosting UIApprovalDetail, with the item's Sid passed as the work id.
     */
    final void onListItemClicked(final int position){
        if(dataList.get(position) instanceof ReplyInfo){
            ReplyInfo info = (ReplyInfo) dataList.get(position);
            if(info.getRetailType().equals("2"))
                return;
            int sid = info.getSid();
            Intent intent = new Intent(getContext(), ContentActivity.class);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("com.obnevio.EXTRA_WORK_DATA", sid);
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
            startActivity(intent);
            Log.d(TAG, String.format(Locale.CHINESE, "Show work detail, work id[%d]", sid));
        }
    }

    /**
     * Positions 0 to size-1 map to dataList. When noMore is true, one extra footer row sits at
     * position size.
     */
    class Adapter extends RecyclerViewAdapter {

        /**
         * Starts true, so an empty list shows only the footer until a reply page arrives with a
         * full 20 items.
         */
        private boolean noMore = true;

        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 inflates a list item and view type 1 inflates the no-more-data footer.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType == 0 ? R.layout.work_reply_to_me_item : R.layout.item_no_more_data, parent, false);
            return new BindableViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(final BindableViewHolder holder, final int position) {
            // The footer row has no data to bind.
            if(position == dataList.size())
                return;
            final WorkReplyToMeItemBinding binding = (WorkReplyToMeItemBinding) holder.binding;
            String headPic = null;
            switch (showType){
                case SHOW_TYPE_LIKE:{
                    LikeInfo info = (LikeInfo) dataList.get(position);
                    UserContact contact = getContact(info.getFromUserId());
                    headPic = contact.getHeadPic();
                    binding.tvTitle.setText(contact.getCName());
                    // The label depends on ToId: 0 or below refers to the work, above 0 to a
                    // reply. CreateTime is in seconds, hence the multiplication by 1000 for Date.
                    binding.tvContent.setText(String.format(Locale.CHINESE, "%s：%s", info.getToId() <= 0 ? "赞了我的工作" : "赞了我的回复", WorkContentParser.formatTopicAndAtInfo(info.getRemark())));
                    binding.tvTime.setText(UIWorkReply.DATE_FORMAT.format(new Date(info.getCreateTime() * 1000L)));
                    break;
                }
                case SHOW_TYPE_REPLY:
                case SHOW_AT_ME_REPLY:
                case SHOW_FOLLOW_REPLY:{
                    final ReplyInfo info = (ReplyInfo) dataList.get(position);
                    UserContact contact = getContact(info.getFromUserId());
                    headPic = contact.getHeadPic();
                    binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s", contact.getCName(), info.getRemark()));
                    // ToReplyRemarks comes from the item's extra fields and may be absent; in that
                    // case an empty string is formatted.
                    Object toReplyRemarks = info.getExtraFiled("ToReplyRemarks");
                    binding.tvContent.setText(String.format(Locale.CHINESE, "%s：%s", info.getToId() <= 0 ? "回复我的审批" : "回复我的回复", WorkContentParser.formatTopicAndAtInfo(toReplyRemarks == null ? "" : String.valueOf(toReplyRemarks))));
                    binding.tvTime.setText(UIWorkReply.DATE_FORMAT.format(new Date(info.getCreateTime() * 1000L)));
                    // When WorkFileList is absent, the picture area is reset to an empty list, so
                    // a recycled view doesn't keep the previous row's files.
                    com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) info.getExtraEntity().get("WorkFileList");
                    if(array != null){
                        List<WorkFileInfo> fileInfos = JSON.parseArray(array.toString(), WorkFileInfo.class);
                        List<EditablePicModel> pics = new ArrayList<>();
                        List<WorkFileInfo> attachments = new ArrayList<>();
                        // Type 1 files are pictures, everything else is shown as an attachment
                        for (WorkFileInfo fileInfo : fileInfos) {
                            // Type 1 files get the fixed file-server prefix and become picture
                            // models; every other type goes to the attachment list.
                            if(1 == fileInfo.getType())
                                pics.add(new EditablePicModel("http://files.example/" + fileInfo.getName(), true, false));
                            else
                                attachments.add(fileInfo);
                        }
                        WorkContentHelper.resetOtherContent(binding.picsContent, pics, 4);
                        WorkContentHelper.handleAttachment(binding.picsContent, attachments, getActivity());
                    }else{
                        WorkContentHelper.resetOtherContent(binding.picsContent, new ArrayList<EditablePicModel>(), 4);
                    }
                    break;
                }
            }
            if(SHOW_TYPE_LIKE != showType){
                // Position captured at bind time and used later by the row click handler.
                final int index = holder.getAdapterPosition();
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemClicked(index);
                    }
                });
                final ReplyInfo replyInfo = (ReplyInfo) dataList.get(holder.getAdapterPosition());
                binding.btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A like id of 0 means not liked. Tapping then sends a like and marks the
                        // item -1 until onLikeResult stores the real id; otherwise the stored id
                        // is deleted. notifyDataSetChanged redraws the checkbox from this local
                        // state at once.
                        if(replyInfo.getLikeFromMe() == 0){
                            likeItem(userInfo.getUserCode(), replyInfo.getFromUserId(), replyInfo.getSid(), replyInfo.getId(), 2);
                            replyInfo.setLikeFromMeId(-1);
                        }else{
                            delLikeItem(replyInfo.getLikeFromMe());
                            replyInfo.unLikeFromMe();
                        }
                        currentOpObj = replyInfo;
                        notifyDataSetChanged();
                    }
                });

                binding.btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a reply to the item's sender, using the same ids as the like
                        // request.
                        replyContent(userInfo.getUserCode(), replyInfo.getFromUserId(), replyInfo.getSid(), replyInfo.getId(), 1);
                    }
                });
                binding.cbLike.setChecked(replyInfo.getLikeFromMe() != 0);
            }else{
                // Like rows offer no like or reply actions.
                binding.btnLike.setVisibility(View.GONE);
                binding.btnReply.setVisibility(View.GONE);
            }
            // The avatar click re-reads the adapter position and checks it against dataList, so a
            // footer or removed position can't open a profile.
            if(!TextUtils.isEmpty(headPic)){
                ImageLoaderUtil.loadCircleImage("http://files.example/" + headPic, binding.ivHead, R.drawable.icon_user_head_default_round);
                binding.ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION && position < dataList.size())
                            showPersonInfo(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 20 loaded replies with noMore true give 21 rows; with noMore false they
            // give 20.
            return noMore ? dataList.size() + 1 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (position == dataList.size()) ? 1 : 0;
        }

        // Loads the next page once the last item comes into view
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Asks for the next page only when the attached row is the last data row, more pages
            // may exist and no request is in flight. For example, with 20 items, attaching row 19
            // sets pageNum to 2.
            if(holder.getAdapterPosition() == (dataList.size() - 1) && !noMore && !UIReplyList.this.binding.swipeRefresh.isRefreshing()){
                pageNum++;
                reloadData();
            }
        }
    }

    /**
     * Gets the sender id from either item type and opens that contact's detail screen; an empty id
     * does nothing.
     */
    private void showPersonInfo(int position){
        Object o = dataList.get(position);
        String uid = null;
        if(o instanceof ReplyInfo){
            uid = ((ReplyInfo)o).getFromUserId();
        }else if(o instanceof LikeInfo){
            uid = ((LikeInfo)o).getFromUserId();
        }
        if(TextUtils.isEmpty(uid))
            return;
        UserContact contact = getContact(uid);
        Intent intent = IntentHelper.showUserDetailIntent(getContext(), contact.getId());
        startActivity(intent);
    }
}
